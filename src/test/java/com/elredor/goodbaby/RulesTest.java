/*
 * Checks the calendar helpers on fixed dates. SpecialCalendar supplies leap years, month lengths
 * and each month's first weekday, and LunarCalendar supplies lunar month and day names.
 */
package com.elredor.goodbaby;

import static org.junit.Assert.assertEquals;

import com.elredor.goodbaby.util.LunarCalendar;
import com.elredor.goodbaby.util.SpecialCalendar;

import org.junit.Test;

/** The calendar rules, plain JUnit. */
public class RulesTest {

    @Test
    public void gregorianLeapYearsMonthLengthsAndFirstWeekdays() {
        SpecialCalendar sc = new SpecialCalendar();
        // 1900 is divisible by 100 but not 400, so it is not leap, while 2000 is divisible by 400
        // and is leap.
        assertEquals("true false false true", sc.isLeapYear(2020) + " " + sc.isLeapYear(2021) + " " + sc.isLeapYear(1900) + " " + sc.isLeapYear(2000));
        //0 is the month before January: December
        assertEquals("29 28 30 31 31", sc.getDaysOfMonth(true, 2) + " " + sc.getDaysOfMonth(false, 2) + " "
                + sc.getDaysOfMonth(false, 11) + " " + sc.getDaysOfMonth(false, 12) + " " + sc.getDaysOfMonth(false, 0));
        //2021-2-1 Monday, 2020-2-1 Saturday, 2023-1-1 Sunday
        assertEquals("1 6 0", sc.getWeekdayOfMonth(2021, 2) + " " + sc.getWeekdayOfMonth(2020, 2) + " " + sc.getWeekdayOfMonth(2023, 1));
    }

    @Test
    public void lunarDatesOnKnownDays() {
        LunarCalendar lc = new LunarCalendar();
        // All five dates are first days of lunar months. With true the month's name is shown in
        // place of the day, leap months included, and with false 2021-2-12 gives 初一.
        assertEquals("正月 初一 闰四月 五月 正月", lc.getLunarDate(2021, 2, 12, true) + " " + lc.getLunarDate(2021, 2, 12, false) + " "
                + lc.getLunarDate(2020, 5, 23, true) + " " + lc.getLunarDate(2020, 6, 21, true) + " " + lc.getLunarDate(2023, 1, 22, true));
        // With true and a date that is not a month's first day, the day name is shown, covering
        // the forms for 30, 10, 15, 20, 21 and 29.
        assertEquals("三十 初十 十五 二十 廿一 廿九", lc.getLunarDate(2021, 2, 11, true) + " " + lc.getLunarDate(2021, 2, 21, true) + " "
                + lc.getLunarDate(2021, 2, 26, true) + " " + lc.getLunarDate(2021, 3, 3, true) + " " + lc.getLunarDate(2021, 3, 4, true)
                + " " + lc.getLunarDate(2020, 6, 20, true));
    }
}
