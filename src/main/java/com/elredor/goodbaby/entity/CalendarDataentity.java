/*
 * Holds one server reply for a calendar view: a status code and message around an InfoBean that
 * pairs a list of per-day cells with one InformationRecordsBean of logged details. Every field
 * below the reply level is a String or a nested holder, so flags, dates and numeric-looking values
 * all arrive and stay as text with no parsing here. Only some classes override toString: the
 * reply, CalendarListBean, InformationRecordsBean and PeriodTimeBean do, while InfoBean and
 * MakeLoveBean fall back to Object.toString.
 */
package com.elredor.goodbaby.entity;

import java.util.List;

public class CalendarDataentity {

    /**
     * code reads 0 and msg reads null until set; neither is checked here.
     */
    private int code;
    private String msg;
    private InfoBean info;

    /**
     * InfoBean has no toString of its own, so this prints info in Object's default form (class
     * name, an at sign and a hex hash code), not its contents.
     */
    @Override
    public String toString() {
        return "CalendarDataentity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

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
     * Two independent parts: nothing here links a calendarList cell to informationRecords, and
     * either may be null until set.
     */
    public static class InfoBean {

        /**
         * Stored as the given reference; null until setCalendarList runs.
         */
        private List<CalendarListBean> calendarList;
        /**
         * A single holder, not a list, unlike calendarList beside it.
         */
        private InformationRecordsBean informationRecords;

        /**
         * Returns the stored reference itself, so changes made through it alter this reply.
         */
        public InformationRecordsBean getInformationRecords() {
            return informationRecords;
        }

        public void setInformationRecords(InformationRecordsBean informationRecords) {
            this.informationRecords = informationRecords;
        }

        public List<CalendarListBean> getCalendarList() {
            return calendarList;
        }

        public void setCalendarList(List<CalendarListBean> calendarList) {
            this.calendarList = calendarList;
        }

        /**
         * One calendar cell. All six fields are Strings, including the is-prefixed flags, so tests
         * against them must compare text, e.g. with equals, rather than read a boolean.
         */
        public static class CalendarListBean {

            /**
             * A date as text; nothing here parses or validates its format.
             */
            private String dateTime;
            /**
             * Kept as raw text; this class gives its values no meaning.
             */
            private String showType;
            private String isOvulation;
            private String isToday;
            private String isNowTime;
            private String isGreaterthan;

            @Override
            public String toString() {
                // Every field prints in single quotes, so a null flag shows as 'null'.
                return "CalendarListBean{" +
                        "dateTime='" + dateTime + '\'' +
                        ", showType='" + showType + '\'' +
                        ", isOvulation='" + isOvulation + '\'' +
                        ", isToday='" + isToday + '\'' +
                        ", isNowTime='" + isNowTime + '\'' +
                        ", isGreaterthan='" + isGreaterthan + '\'' +
                        '}';
            }

            public String getIsGreaterthan() {
                return isGreaterthan;
            }

            public void setIsGreaterthan(String isGreaterthan) {
                this.isGreaterthan = isGreaterthan;
            }

            public String getDateTime() {
                return dateTime;
            }

            public void setDateTime(String dateTime) {
                this.dateTime = dateTime;
            }

            public String getShowType() {
                return showType;
            }

            public void setShowType(String showType) {
                this.showType = showType;
            }

            public String getIsOvulation() {
                return isOvulation;
            }

            public void setIsOvulation(String isOvulation) {
                this.isOvulation = isOvulation;
            }

            public String getIsToday() {
                return isToday;
            }

            public void setIsToday(String isToday) {
                this.isToday = isToday;
            }

            public String getIsNowTime() {
                return isNowTime;
            }

            public void setIsNowTime(String isNowTime) {
                this.isNowTime = isNowTime;
            }
        }

        /**
         * Logged details: period settings in periodTime, a list of makeLove entries, and scalar
         * values that are all Strings.
         */
        public static class InformationRecordsBean {

            private PeriodTimeBean periodTime;
            /**
             * Values like temperature and weight are held as text, so any arithmetic needs parsing
             * first and may fail on a blank or non-numeric string.
             */
            private String traffic;
            private String dysmenorrhea;
            private String temperature;
            private String weight;
            private String mood;
            /**
             * Text as received; no check ties it to calendarList dates.
             */
            private String thedayTime;
            /**
             * Null until set; the list reference is kept as given.
             */
            private List<MakeLoveBean> makeLove;

            @Override
            public String toString() {
                // makeLove prints via List.toString, but MakeLoveBean has no toString, so each
                // entry shows in Object's default form.
                return "InformationRecordsBean{" +
                        "periodTime=" + periodTime +
                        ", traffic='" + traffic + '\'' +
                        ", dysmenorrhea='" + dysmenorrhea + '\'' +
                        ", temperature='" + temperature + '\'' +
                        ", weight='" + weight + '\'' +
                        ", mood='" + mood + '\'' +
                        ", thedayTime='" + thedayTime + '\'' +
                        ", makeLove=" + makeLove +
                        '}';
            }

            public PeriodTimeBean getPeriodTime() {
                return periodTime;
            }

            public void setPeriodTime(PeriodTimeBean periodTime) {
                this.periodTime = periodTime;
            }

            public String getTraffic() {
                return traffic;
            }

            public void setTraffic(String traffic) {
                this.traffic = traffic;
            }

            public String getDysmenorrhea() {
                return dysmenorrhea;
            }

            public void setDysmenorrhea(String dysmenorrhea) {
                this.dysmenorrhea = dysmenorrhea;
            }

            public String getTemperature() {
                return temperature;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getMood() {
                return mood;
            }

            public void setMood(String mood) {
                this.mood = mood;
            }

            public String getThedayTime() {
                return thedayTime;
            }

            public void setThedayTime(String thedayTime) {
                this.thedayTime = thedayTime;
            }

            public List<MakeLoveBean> getMakeLove() {
                return makeLove;
            }

            public void setMakeLove(List<MakeLoveBean> makeLove) {
                this.makeLove = makeLove;
            }

            /**
             * Period settings nested in the record. period, numberDays and the rest are Strings,
             * so a value like 28 arrives as "28" and must be parsed before it can be counted with.
             */
            public static class PeriodTimeBean {

                private String tabletID;
                private String uid;
                private String period;
                private String numberDays;
                private String menstruationTime;
                private String time;

                @Override
                public String toString() {
                    // Quotes each field; a null id prints as tabletID='null'.
                    return "PeriodTimeBean{" +
                            "tabletID='" + tabletID + '\'' +
                            ", uid='" + uid + '\'' +
                            ", period='" + period + '\'' +
                            ", numberDays='" + numberDays + '\'' +
                            ", menstruationTime='" + menstruationTime + '\'' +
                            ", time='" + time + '\'' +
                            '}';
                }

                public String getTabletID() {
                    return tabletID;
                }

                public void setTabletID(String tabletID) {
                    this.tabletID = tabletID;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getPeriod() {
                    return period;
                }

                public void setPeriod(String period) {
                    this.period = period;
                }

                public String getNumberDays() {
                    return numberDays;
                }

                public void setNumberDays(String numberDays) {
                    this.numberDays = numberDays;
                }

                public String getMenstruationTime() {
                    return menstruationTime;
                }

                public void setMenstruationTime(String menstruationTime) {
                    this.menstruationTime = menstruationTime;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }

            /**
             * A name and time pair; it has no toString override, unlike the classes around it.
             */
            public static class MakeLoveBean {

                private String name;
                private String time;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }
    }
}
