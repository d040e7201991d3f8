/*
 * Holds a contact reply of code and message plus an info object whose only value is the wxID
 * string, read through getWxID.
 */
package com.elredor.goodbaby.entity;

/**
 * 联系客服
 */
public class Contactentity {

    private int code;
    private String msg;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String wxID;

        public String getWxID() {
            return wxID;
        }
    }
}
