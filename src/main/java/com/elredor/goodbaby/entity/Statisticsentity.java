/*
 * Holds a statistics reply whose info groups six lists of daily records. Every element is a
 * DayValueBean subtype with a date string and a float value, so one shape serves all six while
 * each list keeps its own element type. LovelAdapter takes the makeLove list and MoodAdapter takes
 * the mood list. toString on the container and on each record prints the nested contents.
 */
package com.elredor.goodbaby.entity;

import java.util.List;

/**
 * 统计数据
 */
public class Statisticsentity {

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

    /**
     * Any of the six lists may be null, as nothing here assigns them; toString then prints null
     * for that list.
     */
    public static class InfoBean {

        private List<TemperatureBean> temperature;
        private List<WeightBean> weight;
        private List<TrafficBean> traffic;
        private List<DysmenorrheaBean> dysmenorrhea;
        private List<MoodBean> mood;
        private List<MakeLoveBean> makeLove;

        /**
         * Concatenating each list calls its elements' toString, so the output nests record
         * strings, for example mood=[MoodBean{time='x', valueNum=3.0}].
         */
        @Override
        public String toString() {
            return "InfoBean{" +
                    "temperature=" + temperature +
                    ", weight=" + weight +
                    ", traffic=" + traffic +
                    ", dysmenorrhea=" + dysmenorrhea +
                    ", mood=" + mood +
                    ", makeLove=" + makeLove +
                    '}';
        }

        public List<TemperatureBean> getTemperature() {
            return temperature;
        }

        public List<WeightBean> getWeight() {
            return weight;
        }

        public List<TrafficBean> getTraffic() {
            return traffic;
        }

        public List<DysmenorrheaBean> getDysmenorrhea() {
            return dysmenorrhea;
        }

        public List<MoodBean> getMood() {
            return mood;
        }

        public List<MakeLoveBean> getMakeLove() {
            return makeLove;
        }

        /**
         * 某一天的记录：日期与数值
         */
        public static class DayValueBean {

            /**
             * Date of the record as text, with no parsing in this class.
             */
            private String time;
            /**
             * The day's number as a float: the makeLove count that LovelAdapter truncates, the
             * mood value MoodAdapter hands to its RatingBar, or the reading for the other lists.
             */
            private float valueNum;

            @Override
            public String toString() {
                // getClass().getSimpleName() names the runtime subclass, so a MakeLoveBean prints
                // as MakeLoveBean{time='x', valueNum=2.0} instead of DayValueBean; a float always
                // prints with a decimal point.
                return getClass().getSimpleName() + "{time='" + time + "', valueNum=" + valueNum + '}';
            }

            public String getTime() {
                return time;
            }

            public float getValueNum() {
                return valueNum;
            }
        }

        /** 体温 */
        public static class TemperatureBean extends DayValueBean {
        }

        /** 体重 */
        public static class WeightBean extends DayValueBean {
        }

        /** 经量 */
        public static class TrafficBean extends DayValueBean {
        }

        /** 痛经 */
        public static class DysmenorrheaBean extends DayValueBean {
        }

        /** 心情 */
        public static class MoodBean extends DayValueBean {
        }

        /** 爱爱（valueNum为当天次数） */
        public static class MakeLoveBean extends DayValueBean {
        }
    }
}
