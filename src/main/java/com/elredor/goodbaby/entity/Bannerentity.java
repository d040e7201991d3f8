/*
 * Holds a banner reply whose entries sit under data rather than info; each entry pairs an int
 * approute with a link string, read only through getters.
 */
package com.elredor.goodbaby.entity;

import java.util.List;

/**
 * 轮播图
 */
public class Bannerentity {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int approute;
        private String link;

        public int getApproute() {
            return approute;
        }

        public String getLink() {
            return link;
        }
    }
}
