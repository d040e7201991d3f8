/*
 * Holds a standings reply grouped by groupType, each group holding its own list of rows. Every row
 * value, from ranking to integral, is a String, so sorting or arithmetic needs parsing first.
 * Scoreentitys reuses the same row class for its ungrouped list.
 */
package com.elredor.goodbaby.entity;

import java.util.List;

/**
 * 积分榜
 */
public class Scoreentity {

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

    /**
     * One group: a group label and the rows that belong to it.
     */
    public static class InfoBean {

        private String groupType;
        private List<DataBean> data;

        public String getGroupType() {
            return groupType;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One standings row whose seven values, including wins, flat and negative, are all held as
         * text.
         */
        public static class DataBean {

            private String ranking;
            private String team;
            private String session;
            private String wins;
            private String flat;
            private String negative;
            private String integral;

            public String getRanking() {
                return ranking;
            }

            public String getTeam() {
                return team;
            }

            public String getSession() {
                return session;
            }

            public String getWins() {
                return wins;
            }

            public String getFlat() {
                return flat;
            }

            public String getNegative() {
                return negative;
            }

            public String getIntegral() {
                return integral;
            }
        }
    }
}
