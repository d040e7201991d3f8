/*
 * Holds one calendar day's display values as eight Strings: day, a show type, four flags, year and
 * month. Its only constructor takes all eight, so every field is given at construction, possibly
 * as null, and each can then be replaced through its setter.
 */
package com.elredor.goodbaby.entity;

public class CalenderTestentity {

    private String day;
    private String showType;
    private String isovulation;
    private String istoday;
    private String isnowtime;
    private String isGreaterthan;

    private String year;
    private String month;

    @Override
    public String toString() {
        // Prints every field in single quotes, including year and month, so null shows as 'null'.
        return "CalenderTestentity{" +
                "day='" + day + '\'' +
                ", showType='" + showType + '\'' +
                ", isovulation='" + isovulation + '\'' +
                ", istoday='" + istoday + '\'' +
                ", isnowtime='" + isnowtime + '\'' +
                ", isGreaterthan='" + isGreaterthan + '\'' +
                ", year='" + year + '\'' +
                ", month='" + month + '\'' +
                '}';
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getIsGreaterthan() {
        return isGreaterthan;
    }

    public void setIsGreaterthan(String isGreaterthan) {
        this.isGreaterthan = isGreaterthan;
    }

    /**
     * Declaring this constructor means Java supplies no no-argument one, so an empty instance
     * cannot be created. Assignments run in a different order from the parameters, but each one
     * lands in its same-named field, and nothing is parsed or checked.
     */
    public CalenderTestentity(String day, String showType, String isovulation, String istoday, String isnowtime, String isGreaterthan, String year, String month) {
        this.day = day;
        this.showType = showType;
        this.istoday = istoday;
        this.isovulation = isovulation;
        this.isnowtime = isnowtime;
        this.isGreaterthan = isGreaterthan;
        this.year = year;
        this.month = month;
    }

    public String getIsnowtime() {
        return isnowtime;
    }

    public void setIsnowtime(String isnowtime) {
        this.isnowtime = isnowtime;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getIsovulation() {
        return isovulation;
    }

    public void setIsovulation(String isovulation) {
        this.isovulation = isovulation;
    }

    public String getIstoday() {
        return istoday;
    }

    public void setIstoday(String istoday) {
        this.istoday = istoday;
    }
}
