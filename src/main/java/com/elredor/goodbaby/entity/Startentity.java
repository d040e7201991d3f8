/*
 * Holds the bare code and message reply, and its toString prints both, for example
 * Startentity{code=1, msg='ok'}.
 */
package com.elredor.goodbaby.entity;

/**
 * 开始使用（保存周期设置）返回
 */
public class Startentity {

    private int code;
    private String msg;

    @Override
    public String toString() {
        return "Startentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
