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

    public static class InfoBean {

        private List<TemperatureBean> temperature;
        private List<WeightBean> weight;
        private List<TrafficBean> traffic;
        private List<DysmenorrheaBean> dysmenorrhea;
        private List<MoodBean> mood;
        private List<MakeLoveBean> makeLove;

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
         * 体温
         */
        public static class TemperatureBean {

            private String time;
            private float valueNum;

            @Override
            public String toString() {
                return "TemperatureBean{" +
                        "time='" + time + '\'' +
                        ", valueNum=" + valueNum +
                        '}';
            }

            public String getTime() {
                return time;
            }

            public float getValueNum() {
                return valueNum;
            }
        }

        /**
         * 体重
         */
        public static class WeightBean {

            private String time;
            private float valueNum;

            @Override
            public String toString() {
                return "WeightBean{" +
                        "time='" + time + '\'' +
                        ", valueNum=" + valueNum +
                        '}';
            }

            public String getTime() {
                return time;
            }

            public float getValueNum() {
                return valueNum;
            }
        }

        /**
         * 经量
         */
        public static class TrafficBean {

            private String time;
            private float valueNum;

            @Override
            public String toString() {
                return "TrafficBean{" +
                        "time='" + time + '\'' +
                        ", valueNum=" + valueNum +
                        '}';
            }

            public String getTime() {
                return time;
            }

            public float getValueNum() {
                return valueNum;
            }
        }

        /**
         * 痛经
         */
        public static class DysmenorrheaBean {

            private String time;
            private float valueNum;

            @Override
            public String toString() {
                return "DysmenorrheaBean{" +
                        "time='" + time + '\'' +
                        ", valueNum=" + valueNum +
                        '}';
            }

            public String getTime() {
                return time;
            }

            public float getValueNum() {
                return valueNum;
            }
        }

        /**
         * 心情
         */
        public static class MoodBean {

            private String time;
            private float valueNum;

            @Override
            public String toString() {
                return "MoodBean{" +
                        "time='" + time + '\'' +
                        ", valueNum=" + valueNum +
                        '}';
            }

            public String getTime() {
                return time;
            }

            public float getValueNum() {
                return valueNum;
            }
        }

        /**
         * 爱爱（valueNum为当天次数）
         */
        public static class MakeLoveBean {

            private String time;
            private float valueNum;

            @Override
            public String toString() {
                return "MakeLoveBean{" +
                        "time='" + time + '\'' +
                        ", valueNum=" + valueNum +
                        '}';
            }

            public String getTime() {
                return time;
            }

            public float getValueNum() {
                return valueNum;
            }
        }
    }
}
