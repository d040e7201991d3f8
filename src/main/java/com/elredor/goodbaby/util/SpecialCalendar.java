/*
 * Gregorian calendar sums for building a month grid: the leap-year test, the number of days in a
 * month, and the weekday a month starts on.
 */
package com.elredor.goodbaby.util;

import java.util.Calendar;

/**
 * 公历工具：闰年、月天数、某月第一天星期几
 */
public class SpecialCalendar {

    //是否为闰年
    public boolean isLeapYear(int year) {
        // A year divisible by 4 is leap unless it is a century not divisible by 400: year 100 is
        // not leap, year 400 is.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    //某月的天数（month 1-12，0 表示上一年的12月）
    public int getDaysOfMonth(boolean isLeapyear, int month) {
        switch (month) {
            case 2:
                return isLeapyear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                // Covers months 1, 3, 5, 7, 8, 10 and 12, and also 0 or any out-of-range value,
                // all of which get 31.
                return 31;
        }
    }

    //某月第一天为星期几（星期日为0）
    public int getWeekdayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // clear() drops the current time fields first so that only this date is set; Calendar
        // months start at 0, so month 1 becomes January.
        cal.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
