/*
 * Holds the reply for one record's details: code, message and a list of entries, each a measure
 * name and a duration in minutes. The duration stays a String, and LoveldetailsAdapter shows it as
 * text with the minutes suffix appended.
 */
package com.elredor.goodbaby.entity;

import java.util.List;

/**
 * 爱爱详情
 */
public class LovelDetailsentity {

    private int code;
    private String msg;
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        //措施
        private String name;
        //时长（分钟）
        private String time;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }
    }
}
