/*
 * Covers three things: the love list in statistics follows love entries only; the calendar without
 * a user returns to the current month when its tab is tapped again; and every year picker tops out
 * at the current year. Data is written through log with the login token, and months are chosen
 * with statsMonth before the child fragments are read.
 */
package com.elredor.goodbaby;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elredor.goodbaby.view.main.activity.SetDataActivity;
import com.elredor.goodbaby.view.main.activity.SettingActivity;
import com.elredor.goodbaby.view.main.fragment.CalendarFragment;
import com.elredor.goodbaby.view.main.fragment.LoveLFragment;
import com.elredor.goodbaby.view.main.fragment.StatisticsFragment;

import org.junit.Test;

import java.time.LocalDate;

/** Which month's records and days show, and which years the pickers offer. */
public class MonthsAndYearsTest extends UserTestSupport {

    @Test
    public void loveListFollowsLoveEntriesNotFlowEntries() throws Exception {
        String token = login("13800001501");
        // May 2021 gets a love entry and June 2021 only a flow entry.
        log(token, "2021-5-5", 3, "makeLove", "[{\"name\":\"安全套\",\"time\":20}]");
        log(token, "2021-6-5", 1, "traffic", "3");
        Fragment stats = fragment((FragmentActivity) mainTab(R.id.bottom_navigation_bar_4), StatisticsFragment.class);
        for (int m : new int[]{5, 6}) {
            statsMonth(stats, 2021, m);
            View love = child(stats, LoveLFragment.class).getView();
            // The love list must be visible only for May, and the no-record view only for June.
            assertEquals("2021-" + m, m == 5, love.findViewById(R.id.rcLoveLView).getVisibility() == View.VISIBLE);
            assertEquals("2021-" + m, m == 6, love.findViewById(R.id.norecord).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void calendarTabTappedAgainWithoutUserShowsTheCurrentMonth() throws Exception {
        Activity main = mainTab(R.id.bottom_navigation_bar_3);
        View cal = fragment((FragmentActivity) main, CalendarFragment.class).getView();
        cal.findViewById(R.id.calenderDataSelect).performClick();
        // February 2020 is chosen, then the user leaves for tab 5 and comes back to the calendar.
        pick(R.id.btn_ok4, R.id.number_picker_year4, 2020, R.id.number_picker_month4, 2);
        main.findViewById(R.id.bottom_navigation_bar_5).performClick();
        settle();
        main.findViewById(R.id.bottom_navigation_bar_3).performClick();
        settle();
        // Reuses CalendarTest's grid check; the grid must again start from the current month.
        CalendarTest.assertDayNumbers(cal, LocalDate.now());
    }

    @Test
    public void yearPickersReachTheCurrentYear() throws Exception {
        int year = LocalDate.now().getYear();
        Activity main = mainTab(R.id.bottom_navigation_bar_3);
        fragment((FragmentActivity) main, CalendarFragment.class).getView().findViewById(R.id.calenderDataSelect).performClick();
        // The calendar month dialog, the statistics month dialog and the date dialog of both cycle
        // screens must each stop at this year.
        assertEquals(year, ((NumberPicker) inDialog(R.id.number_picker_year4)).getMaxValue());
        main.findViewById(R.id.bottom_navigation_bar_4).performClick();
        settle();
        fragment((FragmentActivity) main, StatisticsFragment.class).getView().findViewById(R.id.layout_option_data).performClick();
        assertEquals(year, ((NumberPicker) inDialog(R.id.number_picker_year4)).getMaxValue());
        for (Class<? extends Activity> type : new Class[]{SetDataActivity.class, SettingActivity.class}) {
            launch(type, new Intent(context(), type)).findViewById(R.id.relayout3).performClick();
            assertEquals(type.getSimpleName(), year, ((NumberPicker) inDialog(R.id.number_picker_year)).getMaxValue());
        }
    }
}
