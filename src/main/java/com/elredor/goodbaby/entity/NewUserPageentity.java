/*
 * Holds the home page reply of code, message and an info object split into the user's cycle
 * settings and today's estimate. Every value inside those two beans is a String, so a period
 * length or a probability must be parsed by whoever reads it. No class here converts or checks any
 * of these values.
 */
package com.elredor.goodbaby.entity;

/**
 * 新首页信息
 */
public class NewUserPageentity {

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

        /**
         * Both references start as null because nothing in the class assigns them, so a reader
         * should check getUserAddInfo and getTopInfo before reading deeper.
         */
        private UserAddInfoBean userAddInfo;
        private TopInfoBean topInfo;

        public UserAddInfoBean getUserAddInfo() {
            return userAddInfo;
        }

        public TopInfoBean getTopInfo() {
            return topInfo;
        }

        /**
         * 周期设置
         */
        public static class UserAddInfoBean {

            /**
             * period, numberDays and menstruationTime are kept as text exactly as received.
             */
            private String period;
            private String numberDays;
            private String menstruationTime;

            public String getPeriod() {
                return period;
            }

            public String getNumberDays() {
                return numberDays;
            }

            public String getMenstruationTime() {
                return menstruationTime;
            }
        }

        /**
         * 今日推测
         */
        public static class TopInfoBean {

            /**
             * All four values are Strings, with no conversion or validation in this class.
             */
            private String belongsCourse;
            private String belongsCourseName;
            private String probability;
            private String ovulationDay;

            public String getBelongsCourse() {
                return belongsCourse;
            }

            public String getBelongsCourseName() {
                return belongsCourseName;
            }

            public String getProbability() {
                return probability;
            }

            public String getOvulationDay() {
                return ovulationDay;
            }
        }
    }
}
