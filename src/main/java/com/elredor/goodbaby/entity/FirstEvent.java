/*
 * Wraps one message string that the constructor sets once and getMsg reads back; the class offers
 * no way to change it.
 */
package com.elredor.goodbaby.entity;

/**
 * EventBus消息
 */
public class FirstEvent {

    private String mMsg;

    public FirstEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
