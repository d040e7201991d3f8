/*
 * Holds one server reply for a match analysis: a status code and message around an InfoBean with
 * an id string and three lists of match rows. The three row classes declare identical String
 * fields yet are separate types, so a row from one list cannot be put into another list without
 * copying its fields over. Every class is a plain getter/setter holder with a toString that prints
 * nested objects and lists through their own toString. No value is parsed or checked here.
 */
package com.elredor.goodbaby.entity;

import java.util.List;

public class Analysisentity {

    /**
     * An unset code reads 0 and an unset msg reads null; no value is checked here.
     */
    private int code;
    private String msg;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Delegates to InfoBean.toString, which cascades into the three lists and every row, so one
     * call prints the whole reply.
     */
    @Override
    public String toString() {
        return "Analysisentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    /**
     * Each of the three lists stays null until its setter runs, so callers must null-check before
     * iterating; an empty list and a missing one are different states here.
     */
    public static class InfoBean {

        /**
         * Kept as a String, so an id is matched by text, not numerically.
         */
        private String competeID;
        /**
         * Setters store the caller's list reference directly, so later changes to that list show
         * through this getter.
         */
        private List<RecentListBean> recentList;
        /**
         * Holds MainListzhudiBean rows; its sibling mainListkedi holds MainListkediBean rows of
         * the same shape.
         */
        private List<MainListzhudiBean> mainListzhudi;
        private List<MainListkediBean> mainListkedi;

        public String getCompeteID() {
            return competeID;
        }

        public void setCompeteID(String competeID) {
            this.competeID = competeID;
        }

        public List<RecentListBean> getRecentList() {
            return recentList;
        }

        public void setRecentList(List<RecentListBean> recentList) {
            this.recentList = recentList;
        }

        public List<MainListzhudiBean> getMainListzhudi() {
            return mainListzhudi;
        }

        public void setMainListzhudi(List<MainListzhudiBean> mainListzhudi) {
            this.mainListzhudi = mainListzhudi;
        }

        public List<MainListkediBean> getMainListkedi() {
            return mainListkedi;
        }

        public void setMainListkedi(List<MainListkediBean> mainListkedi) {
            this.mainListkedi = mainListkedi;
        }

        @Override
        public String toString() {
            // Lists print via List.toString, e.g. a two-row list appears as [RecentListBean{...},
            // RecentListBean{...}], and a null list appears as null.
            return "InfoBean{" +
                    "competeID='" + competeID + '\'' +
                    ", recentList=" + recentList +
                    ", mainListzhudi=" + mainListzhudi +
                    ", mainListkedi=" + mainListkedi +
                    '}';
        }

        /**
         * One row of recentList with five String fields; nothing here combines or checks them.
         */
        public static class RecentListBean {

            private String dateName;
            private String categoriesName;
            private String zhuduiName;
            /**
             * Held as raw text; nothing here splits or parses it, so any format it has is left to
             * the reader.
             */
            private String sore;
            private String keduiName;

            public String getDateName() {
                return dateName;
            }

            public void setDateName(String dateName) {
                this.dateName = dateName;
            }

            public String getCategoriesName() {
                return categoriesName;
            }

            public void setCategoriesName(String categoriesName) {
                this.categoriesName = categoriesName;
            }

            public String getZhuduiName() {
                return zhuduiName;
            }

            public void setZhuduiName(String zhuduiName) {
                this.zhuduiName = zhuduiName;
            }

            public String getSore() {
                return sore;
            }

            public void setSore(String sore) {
                this.sore = sore;
            }

            public String getKeduiName() {
                return keduiName;
            }

            public void setKeduiName(String keduiName) {
                this.keduiName = keduiName;
            }

            @Override
            public String toString() {
                // Each String field is wrapped in single quotes, so a null shows as 'null' and
                // cannot be told apart from the text null.
                return "RecentListBean{" +
                        "dateName='" + dateName + '\'' +
                        ", categoriesName='" + categoriesName + '\'' +
                        ", zhuduiName='" + zhuduiName + '\'' +
                        ", sore='" + sore + '\'' +
                        ", keduiName='" + keduiName + '\'' +
                        '}';
            }
        }

        /**
         * Same five fields as RecentListBean, kept as a separate type for the mainListzhudi list.
         */
        public static class MainListzhudiBean {

            private String dateName;
            private String categoriesName;
            private String zhuduiName;
            private String sore;
            private String keduiName;

            public String getDateName() {
                return dateName;
            }

            public void setDateName(String dateName) {
                this.dateName = dateName;
            }

            public String getCategoriesName() {
                return categoriesName;
            }

            public void setCategoriesName(String categoriesName) {
                this.categoriesName = categoriesName;
            }

            public String getZhuduiName() {
                return zhuduiName;
            }

            public void setZhuduiName(String zhuduiName) {
                this.zhuduiName = zhuduiName;
            }

            public String getSore() {
                return sore;
            }

            public void setSore(String sore) {
                this.sore = sore;
            }

            public String getKeduiName() {
                return keduiName;
            }

            public void setKeduiName(String keduiName) {
                this.keduiName = keduiName;
            }

            @Override
            public String toString() {
                // Labels rows with its own class name, so printed output shows which list a row
                // came from.
                return "MainListzhudiBean{" +
                        "dateName='" + dateName + '\'' +
                        ", categoriesName='" + categoriesName + '\'' +
                        ", zhuduiName='" + zhuduiName + '\'' +
                        ", sore='" + sore + '\'' +
                        ", keduiName='" + keduiName + '\'' +
                        '}';
            }
        }

        /**
         * Same five fields again, as a separate type for the mainListkedi list.
         */
        public static class MainListkediBean {

            private String dateName;
            private String categoriesName;
            private String zhuduiName;
            private String sore;
            private String keduiName;

            public String getDateName() {
                return dateName;
            }

            public void setDateName(String dateName) {
                this.dateName = dateName;
            }

            public String getCategoriesName() {
                return categoriesName;
            }

            public void setCategoriesName(String categoriesName) {
                this.categoriesName = categoriesName;
            }

            public String getZhuduiName() {
                return zhuduiName;
            }

            public void setZhuduiName(String zhuduiName) {
                this.zhuduiName = zhuduiName;
            }

            public String getSore() {
                return sore;
            }

            public void setSore(String sore) {
                this.sore = sore;
            }

            public String getKeduiName() {
                return keduiName;
            }

            public void setKeduiName(String keduiName) {
                this.keduiName = keduiName;
            }

            @Override
            public String toString() {
                // Same quoting as the other row types; only the class-name label differs.
                return "MainListkediBean{" +
                        "dateName='" + dateName + '\'' +
                        ", categoriesName='" + categoriesName + '\'' +
                        ", zhuduiName='" + zhuduiName + '\'' +
                        ", sore='" + sore + '\'' +
                        ", keduiName='" + keduiName + '\'' +
                        '}';
            }
        }
    }
}
