/*
 * Holds the bare reply shape of an int code and a message, with no payload.
 */
package com.elredor.goodbaby.entity;

/**
 * 通用返回
 */
public class Codeentity {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
