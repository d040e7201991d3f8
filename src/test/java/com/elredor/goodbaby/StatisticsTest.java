/*
 * Robolectric tests of the statistics tab. Six kinds of record for one day in March 2021 are first
 * stored over HTTP, then the tab is opened and a month is chosen through its picker dialog. The
 * temperature and weight pages are checked by their chart points, and the love, flow, pain and
 * mood pages by their no-record view and the dates they list. The check runs both for the month
 * the tab opens on and for March 2021.
 */
package com.elredor.goodbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elredor.goodbaby.view.main.fragment.DysmenorrheaFragment;
import com.elredor.goodbaby.view.main.fragment.FlowFragment;
import com.elredor.goodbaby.view.main.fragment.LoveLFragment;
import com.elredor.goodbaby.view.main.fragment.MoodFragment;
import com.elredor.goodbaby.view.main.fragment.StatisticsFragment;
import com.elredor.goodbaby.view.main.fragment.TempFragment;
import com.elredor.goodbaby.view.main.fragment.WeightFragment;
import com.elredor.goodbaby.view.sonview.home.LovelDetailsActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class StatisticsTest extends UserTestSupport {

    /** The record page at that tab, after selecting it. */
    View records(Fragment stats, int tab, Class<? extends Fragment> type) {
        ((TabLayout) stats.getView().findViewById(R.id.record_tablayout)).getTabAt(tab).select();
        // child() throws if the page's fragment has not been created yet, so pending work runs
        // after the tab change first.
        settle();
        return child(stats, type).getView();
    }

    @Test
    public void chosenMonthShowsChartsAndListsOrNoDataAndALoveRowOpensThatDay() throws Exception {
        String token = login("13800001201");
        String day = "2021-3-5";
        // The addType numbers follow the log helper, 1 to 6, each with its own field name.
        log(token, day, 1, "traffic", "3");
        log(token, day, 2, "dysmenorrhea", "2");
        // The love record is a JSON list of two entries, each with a name and a time in minutes.
        // The love list later counts these entries and the details screen lists them.
        log(token, day, 3, "makeLove", "[{\"name\":\"安全套\",\"time\":20},{\"name\":\"无措施\",\"time\":45}]");
        log(token, day, 4, "temperature", "36.8");
        log(token, day, 5, "weight", "50");
        log(token, day, 6, "mood", "4");
        Activity main = mainTab(R.id.bottom_navigation_bar_4);
        Fragment stats = fragment((FragmentActivity) main, StatisticsFragment.class);
        Class<?>[] pages = {LoveLFragment.class, FlowFragment.class, DysmenorrheaFragment.class, MoodFragment.class};
        // Pass 0 runs before any month is chosen and expects no data anywhere. At its end March
        // 2021 is chosen, so pass 1 expects every page to show the day.
        for (int pass = 0; pass < 2; pass++) {
            boolean data = pass == 1;
            View temp = child(stats, TempFragment.class).getView(), weight = child(stats, WeightFragment.class).getView();
            assertEquals(data, temp.findViewById(R.id.tempLc).getVisibility() == View.VISIBLE);
            assertEquals(!data, temp.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
            assertEquals(!data, weight.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
            // Going from 3 down to 0 makes each select() a change from the tab selected before it,
            // and leaves tab 0 selected last.
            for (int i = 3; i >= 0; i--) {
                View page = records(stats, i, pages[i].asSubclass(Fragment.class));
                // The page's class name is the assertion message, so a failure names the page.
                assertEquals(pages[i].getSimpleName(), !data, page.findViewById(R.id.norecord).getVisibility() == View.VISIBLE);
                assertEquals(pages[i].getSimpleName(), data, texts(page).contains(day));
            }
            if (!data) {
                // After the dialog confirms, the year and month labels must read 2021 and 3.
                statsMonth(stats, 2021, 3);
                assertEquals("2021-3", text(stats.getView(), R.id.graphData_year) + "-" + text(stats.getView(), R.id.graphData_month));
            }
        }
        View temp = child(stats, TempFragment.class).getView(), weight = child(stats, WeightFragment.class).getView();
        // Each point prints as day of month and value. Day 5 with 36.8 and 50 gives "5:36.8
        // 5:50.0", because the value is a float.
        assertEquals("5:36.8 5:50.0", points(temp.findViewById(R.id.tempLc)) + " " + points(weight.findViewById(R.id.weightLc)));
        ViewGroup loves = records(stats, 0, LoveLFragment.class).findViewById(R.id.rcLoveLView);
        // The one logged day had two love entries, so its row shows a count of 2. The full text is
        // the failure message.
        assertTrue(texts(loves), texts(loves).contains("2次"));
        loves.getChildAt(0).performClick();
        Activity details = follow(main);
        settle();
        assertEquals(LovelDetailsActivity.class, details.getClass());
        // Each entry appears as its name line and then its minutes line with the 分钟 unit.
        assertEquals("安全套\n20分钟\n无措施\n45分钟\n", texts(details.findViewById(R.id.rcLoveLdetails)));
    }

    @Test
    public void aMonthConfirmedBeforeTheReloadOfOpeningAnswersShowsEachPointOnce() throws Exception {
        String token = login("13800001202");
        log(token, "2021-3-5", 4, "temperature", "36.8");
        log(token, "2021-3-5", 5, "weight", "50");
        Fragment stats = fragment((FragmentActivity) mainTab(R.id.bottom_navigation_bar_4), StatisticsFragment.class);
        statsMonth(stats, 2021, 3);
        // Unlike statsMonth, nothing settles between opening the dialog and pressing OK. The month
        // is confirmed while the reload posted by opening is still pending, yet each chart must
        // end with one point, not two.
        stats.getView().findViewById(R.id.layout_option_data).performClick();
        pick(R.id.btn_ok4, R.id.number_picker_year4, 2021, R.id.number_picker_month4, 3);
        settle();
        View temp = child(stats, TempFragment.class).getView(), weight = child(stats, WeightFragment.class).getView();
        assertEquals("5:36.8 5:50.0", points(temp.findViewById(R.id.tempLc)) + " " + points(weight.findViewById(R.id.weightLc)));
    }
}
