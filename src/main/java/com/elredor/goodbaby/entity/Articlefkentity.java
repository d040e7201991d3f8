/*
 * Holds one server reply about an article: a status code, a message and a list of InfoBean rows
 * carrying ids, visit fields and a nickname. Unlike the other reply holders, the text sits under
 * message rather than msg. The rows are plain getter/setter holders. Two of their fields are typed
 * Object, so whatever value is set there is kept untyped, and callers must check its type before
 * use.
 */
package com.elredor.goodbaby.entity;

import java.util.List;

public class Articlefkentity {

    private int code;
    private String message;
    /**
     * Null until setInfo runs; the list reference is stored as given, not copied.
     */
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    @Override
    public String toString() {
        // info prints through List.toString, so each row appears via InfoBean.toString inside
        // square brackets.
        return "Articlefkentity{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {

        /**
         * Ids are Strings, so they compare by text; "07" and "7" are different values here.
         */
        private String id;
        private String article_id;
        private String u_id;
        private String openID;
        private String visitTime;
        /**
         * The only int in the row; an unset value reads 0, not null.
         */
        private int viewingHours;
        private String viewed;
        /**
         * Object-typed: it keeps whatever instance is set, so a caller must test with instanceof
         * before treating it as a number or text.
         */
        private Object forwardingNumber;
        private String communicateStatus;
        /**
         * Capitalised field name; its accessors are getCommunicateTime and setCommunicateTime, and
         * like forwardingNumber it is held as an untyped Object.
         */
        private Object CommunicateTime;
        private String wechartUrl;
        private String nickName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getU_id() {
            return u_id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }

        public String getOpenID() {
            return openID;
        }

        public void setOpenID(String openID) {
            this.openID = openID;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public void setVisitTime(String visitTime) {
            this.visitTime = visitTime;
        }

        public int getViewingHours() {
            return viewingHours;
        }

        public void setViewingHours(int viewingHours) {
            this.viewingHours = viewingHours;
        }

        public String getViewed() {
            return viewed;
        }

        public void setViewed(String viewed) {
            this.viewed = viewed;
        }

        public Object getForwardingNumber() {
            return forwardingNumber;
        }

        public void setForwardingNumber(Object forwardingNumber) {
            this.forwardingNumber = forwardingNumber;
        }

        public String getCommunicateStatus() {
            return communicateStatus;
        }

        public void setCommunicateStatus(String communicateStatus) {
            this.communicateStatus = communicateStatus;
        }

        public Object getCommunicateTime() {
            return CommunicateTime;
        }

        public void setCommunicateTime(Object CommunicateTime) {
            this.CommunicateTime = CommunicateTime;
        }

        public String getWechartUrl() {
            return wechartUrl;
        }

        public void setWechartUrl(String wechartUrl) {
            this.wechartUrl = wechartUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        @Override
        public String toString() {
            // viewingHours is printed inside single quotes although it is an int, so 5 shows as
            // viewingHours='5'; the two Object fields print through their own toString without
            // quotes.
            return "InfoBean{" +
                    "id='" + id + '\'' +
                    ", article_id='" + article_id + '\'' +
                    ", u_id='" + u_id + '\'' +
                    ", openID='" + openID + '\'' +
                    ", visitTime='" + visitTime + '\'' +
                    ", viewingHours='" + viewingHours + '\'' +
                    ", viewed='" + viewed + '\'' +
                    ", forwardingNumber=" + forwardingNumber +
                    ", communicateStatus='" + communicateStatus + '\'' +
                    ", CommunicateTime=" + CommunicateTime +
                    ", wechartUrl='" + wechartUrl + '\'' +
                    ", nickName='" + nickName + '\'' +
                    '}';
        }
    }
}
