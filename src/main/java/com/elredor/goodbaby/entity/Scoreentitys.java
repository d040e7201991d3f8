/*
 * Holds an ungrouped standings reply whose info is a flat list of Scoreentity.InfoBean.DataBean
 * rows, so one row class serves both the grouped and the ungrouped shape.
 */
package com.elredor.goodbaby.entity;

import java.util.List;

/**
 * 积分榜（不分组）
 */
public class Scoreentitys {

    private int code;
    private String msg;
    private List<Scoreentity.InfoBean.DataBean> info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Scoreentity.InfoBean.DataBean> getInfo() {
        return info;
    }
}
