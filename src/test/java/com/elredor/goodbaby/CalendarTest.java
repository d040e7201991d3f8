/*
 * Drives the calendar tab of the main screen and checks its 42-cell month grid, the cell marks
 * against CycleRules, and the per-day records: stars, love entries, temperature and weight. Every
 * test that touches a day goes through gridStart and cell, which turn a date into a child index of
 * the grid view. tapToday logs in with a 28-day cycle and a 5-day period, opens the tab and
 * selects today's cell. It also stores the login token in the token field, which later calls to
 * records use to read back what the server saved.
 */
package com.elredor.goodbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elredor.goodbaby.view.main.fragment.CalendarFragment;
import com.elredor.goodbaby.view.main.fragment.StatisticsFragment;
import com.elredor.goodbaby.view.main.fragment.TempFragment;
import com.elredor.goodbaby.view.main.fragment.WeightFragment;
import com.google.gson.JsonObject;

import backendstub.CycleRules;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public class CalendarTest extends UserTestSupport {

    /**
     * Captured once per test instance, so every assertion in one test compares against the same
     * date.
     */
    private final LocalDate today = LocalDate.now();
    /**
     * Set by tapToday or a direct login and null until then; records(token, ...) needs it to fetch
     * the saved day.
     */
    private String token;

    private View calendar(Activity main) {
        // The cast requires the host to be a FragmentActivity; the fragment is looked up by its
        // class.
        return fragment((FragmentActivity) main, CalendarFragment.class).getView();
    }

    /** The first cell: the Sunday on or before the month's first day. */
    static LocalDate gridStart(LocalDate month) {
        LocalDate first = month.withDayOfMonth(1);
        // getValue() runs from 1 for Monday to 7 for Sunday, so % 7 maps Sunday to 0. A month
        // starting on Wednesday (3) therefore starts the grid 3 days earlier, and one starting on
        // Sunday (7 % 7 = 0) starts on its first day.
        return first.minusDays(first.getDayOfWeek().getValue() % 7);
    }

    static View cell(View calendar, LocalDate month, LocalDate d) {
        // The index is the day count from the grid start, so d must be one of the 42 dates shown
        // for month. For February 2020, the 1st is a Saturday, the grid starts on 26 January, and
        // the 1st maps to child 6.
        return ((ViewGroup) calendar.findViewById(R.id.rcDataView)).getChildAt((int) ChronoUnit.DAYS.between(gridStart(month), d));
    }

    static void assertDayNumbers(View calendar, LocalDate month) {
        ViewGroup grid = calendar.findViewById(R.id.rcDataView);
        // Six rows of seven days give 42 cells, enough for a 31-day month that starts on a
        // Saturday.
        assertEquals(42, grid.getChildCount());
        for (int i = 0; i < 42; i++) {
            // Days spilling over from the previous and next months are checked too; the number is
            // turned into a string to match the label text.
            assertEquals("cell " + i, "" + gridStart(month).plusDays(i).getDayOfMonth(), text(grid.getChildAt(i), R.id.tv_calendar_day));
        }
    }

    @Test
    public void withoutUserTheMonthIsComputedLocallyAndTheDialogShowsAnother() throws Exception {
        // No login happens first, so the tab is built with no user.
        View cal = calendar(mainTab(R.id.bottom_navigation_bar_3));
        // Year and month labels are joined into one string, with the month unpadded, such as
        // 2020年2.
        assertEquals(today.getYear() + "年" + today.getMonthValue(), text(cal, R.id.calendarData_year) + "年" + text(cal, R.id.calendarData_month));
        assertDayNumbers(cal, today);
        cal.findViewById(R.id.calenderDataSelect).performClick();
        // The month dialog is answered with 2020 and 2. After settle the grid must restart at
        // Sunday 26 January 2020.
        pick(R.id.btn_ok4, R.id.number_picker_year4, 2020, R.id.number_picker_month4, 2);
        settle();
        assertEquals("2020年2", text(cal, R.id.calendarData_year) + "年" + text(cal, R.id.calendarData_month));
        assertDayNumbers(cal, LocalDate.of(2020, 2, 1));
    }

    @Test
    public void aMonthChosenWhileTheServerIsDownShowsThatMonthsDays() throws Exception {
        login("13800001403");
        View cal = calendar(mainTab(R.id.bottom_navigation_bar_3));
        // Only the month change runs while the server is down, so the new grid must be drawn
        // without a server reply.
        withServerDown(() -> {
            cal.findViewById(R.id.calenderDataSelect).performClick();
            pick(R.id.btn_ok4, R.id.number_picker_year4, 2020, R.id.number_picker_month4, 2);
            settle();
            assertEquals("2020年2", text(cal, R.id.calendarData_year) + "年" + text(cal, R.id.calendarData_month));
            assertDayNumbers(cal, LocalDate.of(2020, 2, 1));
        });
    }

    @Test
    public void withUserTheServerGridMarksPeriodFertileSafeOvulationAndToday() throws Exception {
        // The cycle began three days ago, so today's cell lies inside the cycle the server
        // returns.
        LocalDate start = today.minusDays(3);
        loginWithCycle("13800001101", 28, 5, start);
        View cal = calendar(mainTab(R.id.bottom_navigation_bar_3));
        // Indexed by the showType code parsed as an int: 0 expects resource id 0, 1 period, 2 safe
        // and 3 fertile backgrounds.
        int[] backgrounds = {0, R.drawable.bg_calendar_period, R.drawable.bg_calendar_safe, R.drawable.bg_calendar_fertile};
        assertDayNumbers(cal, today);
        for (int i = 0; i < 42; i++) {
            LocalDate d = gridStart(today).plusDays(i);
            View cell = cell(cal, today, d);
            // Each date's ISO string is the failure message, so a wrong cell names its day.
            assertEquals(d.toString(), backgrounds[Integer.parseInt(CycleRules.showType(28, 5, start, d))],
                    shadowOf(cell.findViewById(R.id.tv_calendar_day).getBackground()).getCreatedFromResId());
            assertEquals(d.toString(), CycleRules.isOvulation(28, start, d), cell.findViewById(R.id.tv_calendar_ovulation).getVisibility() == View.VISIBLE);
            assertEquals(d.toString(), d.equals(today), cell.findViewById(R.id.tv_calendar_today).getVisibility() == View.VISIBLE);
        }
    }

    private View tapToday(String phone, int cycleStartDaysAgo) throws Exception {
        // The period started cycleStartDaysAgo days before today, with a 28-day cycle and 5 period
        // days; the token is kept for records.
        token = loginWithCycle(phone, 28, 5, today.minusDays(cycleStartDaysAgo));
        View cal = calendar(mainTab(R.id.bottom_navigation_bar_3));
        cell(cal, today, today).performClick();
        // settle lets the selection finish before callers rate stars or open dialogs for that day.
        settle();
        return cal;
    }

    private static RatingBar bar(View cal, int id) {
        return cal.findViewById(id);
    }

    /** A tap on the given star, as a user's finger gives it. */
    private static void rate(View cal, int id, int stars) {
        RatingBar bar = bar(cal, id);
        // x is the centre of the wanted star inside the padding. For example, a 200 px bar with no
        // padding and 5 stars gives 2.5 star widths of 40 px for stars = 3, that is x = 100. y is
        // the bar's vertical middle.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (stars - 0.5f) / bar.getNumStars();
        // A DOWN then an UP at the same point form one tap; obtain takes down time, event time,
        // action, x, y and meta state.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
        }
    }

    @Test
    public void starsOfAPeriodDaySaveAndAFutureDayCannotBeRecorded() throws Exception {
        // Period start one day ago makes today the second day of the cycle.
        View cal = tapToday("13800001102", 1);
        rate(cal, R.id.ratingFlow, 3);
        rate(cal, R.id.ratingdys, 2);
        rate(cal, R.id.ratingMood, 4);
        settle();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject r = records(token, today);
        // The server returns the star counts as float strings, so 3 stars read back as 3.0.
        assertEquals("3.0 2.0 4.0", r.get("traffic").getAsString() + " " + r.get("dysmenorrhea").getAsString() + " " + r.get("mood").getAsString());
        // Tapping tomorrow must open the dialog for future days and leave the mood bar as an
        // indicator, which a user cannot change.
        cell(cal, today, today.plusDays(1)).performClick();
        settle();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("未来的日期还不能记录哦"));
        assertTrue(bar(cal, R.id.ratingMood).isIndicator());
    }

    @Test
    public void starsOfOneDayAreNotCopiedToTheNextTappedDay() throws Exception {
        View cal = tapToday("13800001103", 1);
        rate(cal, R.id.ratingFlow, 3);
        rate(cal, R.id.ratingMood, 4);
        settle();
        cell(cal, today, today.plusDays(1)).performClick();
        settle();
        JsonObject r = records(token, today.plusDays(1));
        // Both fields must be JSON null for tomorrow; the ratings given today must not follow the
        // tap onto the next day.
        assertTrue(r.toString(), r.get("traffic").isJsonNull() && r.get("mood").isJsonNull());
    }

    @Test
    public void loveRecordIsSavedForTheSelectedDay() throws Exception {
        View cal = tapToday("13800001104", 10);
        cal.findViewById(R.id.add_record).performClick();
        // The second method option is chosen, then 30 minutes in the minute picker.
        inDialog(R.id.lovel_select2).performClick();
        pick(R.id.btn_ok8, R.id.number_picker_minute, 30);
        settle();
        // Right after saving, the label shows only the method. Re-selecting the day reloads it
        // with the time appended.
        assertEquals("避孕药", text(cal, R.id.tv_lovel_way));
        cell(cal, today, today).performClick();
        settle();
        assertEquals("避孕药,时间：30分钟", text(cal, R.id.tv_lovel_way));
    }

    private void enter(View cal, int add, int field, String value, int ok) {
        // Resetting first makes getTextOfLatestToast report only a toast raised by this entry, or
        // null if none.
        ShadowToast.reset();
        cal.findViewById(add).performClick();
        ((EditText) inDialog(field)).setText(value);
        inDialog(ok).performClick();
        settle();
    }

    @Test
    public void temperatureAndWeightAreSavedForTheDayAndReachTheMonthsCharts() throws Exception {
        View cal = tapToday("13800001105", 10);
        enter(cal, R.id.add_record2, R.id.et_temp, "37.2", R.id.btn_ok);
        enter(cal, R.id.add_record3, R.id.et_weight, "55", R.id.btn_ok7);
        cell(cal, today, today).performClick();
        settle();
        // Whole-number weight shows without a decimal, while the chart below prints it as 55.0.
        assertEquals("37.2°C 55kg", text(cal, R.id.tv_tempText) + " " + text(cal, R.id.tv_weightText));
        // The calendar view's context is the hosting main activity, which is needed to switch to
        // the statistics tab.
        Activity main = (Activity) cal.getContext();
        main.findViewById(R.id.bottom_navigation_bar_4).performClick();
        settle();
        Fragment stats = fragment((FragmentActivity) main, StatisticsFragment.class);
        // The temperature and weight fragments are children of the statistics fragment; each chart
        // point is expected as day-of-month:value.
        assertEquals(today.getDayOfMonth() + ":37.2", points(child(stats, TempFragment.class).getView().findViewById(R.id.tempLc)));
        assertEquals(today.getDayOfMonth() + ":55.0", points(child(stats, WeightFragment.class).getView().findViewById(R.id.weightLc)));
    }

    @Test
    public void temperatureAndWeightOutsideTheirRulesOrWithoutADayAreRefused() throws Exception {
        token = login("13800001106");
        View cal = calendar(mainTab(R.id.bottom_navigation_bar_3));
        // No day has been tapped yet, so both dialogs must refuse with the select-a-day toast.
        enter(cal, R.id.add_record2, R.id.et_temp, "37", R.id.btn_ok);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        enter(cal, R.id.add_record3, R.id.et_weight, "55", R.id.btn_ok7);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        cell(cal, today, today).performClick();
        settle();
        // Empty, non-numeric and the values 35.9 and 42.1 are each refused; the input is the
        // failure message.
        for (String t : new String[]{"", "abc", "35.9", "42.1"}) {
            enter(cal, R.id.add_record2, R.id.et_temp, t, R.id.btn_ok);
            assertEquals(t, "输入错误,请重新输入", ShadowToast.getTextOfLatestToast());
        }
        // Decimal 55.5 and the values 19 and 161 are refused for weight.
        for (String w : new String[]{"55.5", "19", "161"}) {
            enter(cal, R.id.add_record3, R.id.et_weight, w, R.id.btn_ok7);
            assertEquals(w, "输入错误,请重新输入", ShadowToast.getTextOfLatestToast());
        }
        JsonObject r = records(token, today);
        // None of the refused entries may reach the server, so both stored fields stay null.
        assertTrue(r.toString(), r.get("temperature").isJsonNull() && r.get("weight").isJsonNull());
    }

    @Test
    public void recordsAndSettingsAskForALoginWithoutUser() throws Exception {
        View cal = calendar(mainTab(R.id.bottom_navigation_bar_3));
        // With no user, each of the four buttons must ask for a login instead of acting.
        for (int id : new int[]{R.id.add_record, R.id.add_record2, R.id.add_record3, R.id.iv_setting}) {
            assertLoginAsked(cal.findViewById(id), "请登录后在进行操作");
        }
    }
}
