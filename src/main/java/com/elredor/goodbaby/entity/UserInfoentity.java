/*
 * Holds the user info reply of code, message and one info object. Only vtype is an int; the id,
 * the count, the money amounts and the registration and due times all arrive as Strings, so any
 * comparison or arithmetic on them needs parsing first.
 */
package com.elredor.goodbaby.entity;

/**
 * 用户信息
 */
public class UserInfoentity {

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

        private String id;
        /**
         * The only numeric field in InfoBean; as an int it reads 0 when nothing assigns it.
         */
        private int vtype;
        private String invitationUrl;
        private String count;
        /**
         * Money values stay as text, so the digits are kept exactly as received, with no float
         * rounding.
         */
        private String totalRevenue;
        private String canWithdrawal;
        private String regTime;
        private String dueTime;

        public String getId() {
            return id;
        }

        public int getVtype() {
            return vtype;
        }

        public String getInvitationUrl() {
            return invitationUrl;
        }

        public String getCount() {
            return count;
        }

        public String getTotalRevenue() {
            return totalRevenue;
        }

        public String getCanWithdrawal() {
            return canWithdrawal;
        }

        public String getRegTime() {
            return regTime;
        }

        public String getDueTime() {
            return dueTime;
        }
    }
}
