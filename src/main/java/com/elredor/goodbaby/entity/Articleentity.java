/*
 * Holds an article list reply of code, message and a list of entries, each with a title, a
 * thumbnail string and a String articleID. Encyclopediaentity extends this class, so both lists
 * share the same InfoBean type.
 */
package com.elredor.goodbaby.entity;

import java.util.List;

/**
 * 文章列表
 */
public class Articleentity {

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

        private String title;
        private String thumbnail;
        private String articleID;

        public String getTitle() {
            return title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getArticleID() {
            return articleID;
        }
    }
}
