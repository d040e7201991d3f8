/*
 * Starts the app through its launcher activity, checks that it lands on MainActivity with Home
 * shown, then clicks each of the five bottom tabs and checks that the matching fragment is visible
 * and its tab selected.
 */
package com.elredor.goodbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elredor.goodbaby.view.main.activity.MainActivity;
import com.elredor.goodbaby.view.main.fragment.CalendarFragment;
import com.elredor.goodbaby.view.main.fragment.HomeFragment;
import com.elredor.goodbaby.view.main.fragment.MatchFragment;
import com.elredor.goodbaby.view.main.fragment.MyFragment;
import com.elredor.goodbaby.view.main.fragment.StatisticsFragment;

import org.junit.Test;

public class AppStartTest extends AppTestSupport {

    @Test
    public void launcherOpensMainWithHomeAndEachBottomTabShowsItsFragment() throws Exception {
        Activity main = launchApp();
        assertEquals(MainActivity.class, main.getClass());
        settle();
        int[] tabs = {R.id.bottom_navigation_bar_1, R.id.bottom_navigation_bar_2, R.id.bottom_navigation_bar_3,
                R.id.bottom_navigation_bar_4, R.id.bottom_navigation_bar_5};
        Class<?>[] fragments = {HomeFragment.class, MatchFragment.class, CalendarFragment.class,
                StatisticsFragment.class, MyFragment.class};
        assertShown(main, HomeFragment.class, R.id.bottom_navigation_bar_1);
        // Clicks run from the last tab to the first, so the first click leaves Home and the last
        // one returns to it.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            settle();
            assertShown(main, fragments[i], tabs[i]);
        }
    }

    private static void assertShown(Activity main, Class<?> type, int tab) {
        // Fragments are found by tag, so the activity must add each one under its class name.
        Fragment fragment = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(type.getName());
        assertTrue(type.getSimpleName() + " shown", fragment != null && fragment.isVisible());
        assertTrue(main.findViewById(tab).isSelected());
    }
}
