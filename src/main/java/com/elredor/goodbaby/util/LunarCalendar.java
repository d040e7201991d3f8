/*
 * Converts a Gregorian date into a lunar day name by counting days from a fixed base day and
 * walking through a packed table of year data. daysFromBase gives the day offset, the year loop
 * removes whole lunar years using yearDays, and the month loop removes months, placing a leap
 * month after its same-numbered month. leapMonth, leapDays and monthDays each read single bits of
 * that year's table entry. getDayName then spells the remaining day number, or the first day of a
 * month becomes the month name when asked.
 */
package com.elredor.goodbaby.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 公历转农历（1900-2100）
 */
public class LunarCalendar {

    /**
     * 农历年数据：低4位为闰月（0无闰月），第4-15位为1-12月大小（1为30天），第16位为闰月大小
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};

    /**
     * Indexed by lunarMonth - 1, so month 1 picks the first name and month 12 the last; the leap
     * prefix is added separately.
     */
    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    /**
     * Picked by d / 10 in getDayName: indices 0 to 2 cover days 1-9, 11-19 and 21-29, while 10, 20
     * and 30 return before this lookup.
     */
    private static final String[] TEN_NAMES = {"初", "十", "廿", "三"};
    /**
     * Picked by (d - 1) % 10, so days 1, 11 and 21 all use the first entry and days 9, 19 and 29
     * the ninth.
     */
    private static final String[] NUM_NAMES = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    //农历某年的闰月（0为无闰月）
    private int leapMonth(int y) {
        // Masks the low four bits of the year's entry; the index y - 1900 means y must fall within
        // the table's years or the array lookup throws.
        return LUNAR_INFO[y - 1900] & 0xf;
    }

    //农历某年闰月的天数
    private int leapDays(int y) {
        // A year with no leap month returns 0, so yearDays adds nothing for it.
        if (leapMonth(y) == 0) {
            return 0;
        }
        // Bit 0x10000 lies above the twelve month bits that monthDays tests, so it sizes only the
        // leap month: set gives 30 days, clear gives 29.
        return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    //农历某年某月的天数
    private int monthDays(int y, int m) {
        // Shifting 0x10000 right by m tests bit 16 - m: month 1 checks 0x8000 and month 12 checks
        // 0x10, which leaves the low four leap-month bits untouched.
        return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    //农历某年的总天数
    private int yearDays(int y) {
        int sum = 0;
        for (int m = 1; m <= 12; m++) {
            sum += monthDays(y, m);
        }
        // Twelve regular months of 29 or 30 days total 348 to 360, and a leap month adds another
        // 29 or 30.
        return sum + leapDays(y);
    }

    //距1900-1-31（农历1900年正月初一）的天数
    private long daysFromBase(int year, int month, int day) {
        // UTC avoids daylight saving shifts, which would make a span of days differ from a
        // multiple of 86400000 ms and let the division below come out one day short.
        GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // clear resets every field, including time of day, so both calendars sit at midnight and
        // their difference is whole days.
        cal.clear();
        // Calendar months start at 0, so month 1 from the caller becomes 0 here.
        cal.set(year, month - 1, day);
        GregorianCalendar base = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(1900, Calendar.JANUARY, 31);
        // Dividing by the milliseconds in a day gives a zero-based day index: the base day itself
        // gives 0 and the next day gives 1.
        return (cal.getTimeInMillis() - base.getTimeInMillis()) / 86400000L;
    }

    /**
     * 公历日期转农历，如"初五"；isMark为true时初一显示月份名，如"正月"、"闰四月"
     */
    public String getLunarDate(int year, int month, int day, boolean isMark) {
        long offset = daysFromBase(year, month, day);
        int lunarYear = 1900;
        // Whole lunar years are subtracted until the rest fits inside one year; the 2100 cap stops
        // the loop at the last year this code reads from the table.
        while (lunarYear < 2100 && offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
        }
        // leap is the month after which the leap month comes, or 0, which lunarMonth (starting at
        // 1) never equals, so no leap step is taken.
        int leap = leapMonth(lunarYear);
        boolean isLeap = false;
        int lunarMonth = 1;
        //逐月减去天数，闰月排在同名月之后
        while (true) {
            // Example with leap 4: once regular month 4 is subtracted, isLeap turns true and
            // lunarMonth stays 4, so the next pass uses leapDays; after that, isLeap clears and
            // lunarMonth becomes 5.
            int days = isLeap ? leapDays(lunarYear) : monthDays(lunarYear, lunarMonth);
            if (offset < days) {
                break;
            }
            offset -= days;
            if (!isLeap && lunarMonth == leap) {
                isLeap = true;
            } else {
                isLeap = false;
                lunarMonth++;
            }
        }
        // The leftover offset is zero-based, so 0 is day 1; an offset of 14 gives day 15, which
        // getDayName names "十五".
        int lunarDay = (int) offset + 1;
        // Only the first day of a month is replaced by the month name, for example day 1 of leap
        // month 4 returns "闰四月"; every other day, and day 1 when isMark is false, gets the day
        // name.
        if (isMark && lunarDay == 1) {
            return (isLeap ? "闰" : "") + MONTH_NAMES[lunarMonth - 1];
        }
        return getDayName(lunarDay);
    }

    //农历日名称
    private String getDayName(int d) {
        // 10, 20 and 30 return early because the general formula would give "十十" for 10 and "廿十"
        // for 20.
        if (d == 10) {
            return "初十";
        }
        if (d == 20) {
            return "二十";
        }
        if (d == 30) {
            return "三十";
        }
        // Examples: d = 1 gives "初" + "一" = "初一", d = 15 gives "十五" and d = 21 gives "廿一".
        return TEN_NAMES[d / 10] + NUM_NAMES[(d - 1) % 10];
    }
}
