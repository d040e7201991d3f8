/*
 * Tests the two cycle screens, SetDataActivity and SettingActivity. Each has three values set
 * through picker dialogs: cycle length, period length and last period start. Pressing btn_use must
 * name the first missing value by toast, and when all are set it saves them on the server and
 * moves on. saved reads the stored values back through the server API with the user's token, so
 * each test checks the result on the server, not only on screen.
 */
package com.elredor.goodbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elredor.goodbaby.util.SharedUtil;
import com.elredor.goodbaby.view.main.activity.MainActivity;
import com.elredor.goodbaby.view.main.activity.SetDataActivity;
import com.elredor.goodbaby.view.main.activity.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class CycleSettingsTest extends UserTestSupport {

    private final LocalDate today = LocalDate.now();

    private static String saved(String token) throws Exception {
        // The three stored values sit under info.userAddInfo of the getUserTabletNew reply.
        JsonObject add = post(E + "getUserTabletNew", "userToken", token).getAsJsonObject("info").getAsJsonObject("userAddInfo");
        // Joined as "period days date", for example 30 6 followed by the date string from day().
        return add.get("period").getAsString() + " " + add.get("numberDays").getAsString() + " " + add.get("menstruationTime").getAsString();
    }

    private static void pickDay(LocalDate d) {
        // Fills the year, month and day pickers of the date dialog and confirms with btn_ok1.
        pick(R.id.btn_ok1, R.id.number_picker_year, d.getYear(), R.id.number_picker_month, d.getMonthValue(), R.id.number_picker_day, d.getDayOfMonth());
    }

    private static void use(Activity a, String toast) {
        // A null expected toast then means the press raised no toast at all.
        ShadowToast.reset();
        a.findViewById(R.id.btn_use).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setDataNamesWhatIsMissingThenStartsUseAndOpensMain() throws Exception {
        String token = login("13800001301");
        Activity a = launch(SetDataActivity.class, new Intent(context(), SetDataActivity.class));
        // The missing values are named in a fixed order: the date first, then cycle length, then
        // period length.
        use(a, "请设置时间");
        a.findViewById(R.id.relayout3).performClick();
        pickDay(today.minusDays(10));
        use(a, "请设置月经周期");
        a.findViewById(R.id.relayout1).performClick();
        pick(R.id.btn_ok3, R.id.number_picker_day3, 30);
        use(a, "请设置月经天数");
        a.findViewById(R.id.relayout2).performClick();
        pick(R.id.btn_ok2, R.id.number_picker_day2, 6);
        // Lengths are shown with a 天 suffix and the date as day() formats it.
        assertEquals("30天 6天 " + day(today.minusDays(10)), text(a, R.id.tv_data1) + " " + text(a, R.id.tv_data2) + " " + text(a, R.id.tv_data3));
        use(a, null);
        settle();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The values must be stored on the server under the token from login.
        assertEquals("30 6 " + day(today.minusDays(10)), saved(token));
    }

    @Test
    public void setDataRefusesAFutureLastPeriodAndCanBeSkipped() throws Exception {
        Activity a = launch(SetDataActivity.class, new Intent(context(), SetDataActivity.class));
        // 31 December of this year is in the future on every other day of the year, so both
        // outcomes are checked.
        LocalDate last = LocalDate.of(today.getYear(), 12, 31);
        a.findViewById(R.id.relayout3).performClick();
        pickDay(last);
        boolean future = last.isAfter(today);
        // A future date must give the refusal toast and leave the field empty; otherwise no toast
        // and the date is shown.
        assertEquals(future ? "不可选择未来时间" : null, ShadowToast.getTextOfLatestToast());
        assertEquals(future ? "" : day(last), text(a, R.id.tv_data3));
        // tv_attempt skips setup and goes straight to MainActivity.
        a.findViewById(R.id.tv_attempt).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsIconOpensSettingsThatShowAndSaveTheCycle() throws Exception {
        LocalDate start = today.minusDays(3);
        String token = loginWithCycle("13800001302", 28, 5, start);
        Activity main = mainTab(R.id.bottom_navigation_bar_3);
        main.findViewById(R.id.iv_setting).performClick();
        Activity a = follow(main);
        settle();
        assertEquals(SettingActivity.class, a.getClass());
        // The settings screen must open filled with the cycle saved at login.
        assertEquals("28天 5天 " + day(start), text(a, R.id.tv_data1) + " " + text(a, R.id.tv_data2) + " " + text(a, R.id.tv_data3));
        a.findViewById(R.id.relayout1).performClick();
        pick(R.id.btn_ok3, R.id.number_picker_day3, 32);
        use(a, null);
        settle();
        // A successful save closes the settings screen and only the cycle length changes on the
        // server.
        assertTrue(a.isFinishing());
        assertEquals("32 5 " + day(start), saved(token));
    }

    @Test
    public void aSaveTheServerRefusesIsToldAndTheScreenStays() throws Exception {
        // a stored user that the server no longer knows
        SharedUtil.putString("userID", "stale-token");
        // The same steps run on both screens, with all three values set so the save reaches the
        // server.
        for (Class<? extends Activity> type : new Class[]{SetDataActivity.class, SettingActivity.class}) {
            Activity a = launch(type, new Intent(context(), type));
            settle();
            a.findViewById(R.id.relayout1).performClick();
            pick(R.id.btn_ok3, R.id.number_picker_day3, 30);
            a.findViewById(R.id.relayout2).performClick();
            pick(R.id.btn_ok2, R.id.number_picker_day2, 6);
            a.findViewById(R.id.relayout3).performClick();
            pickDay(today.minusDays(10));
            use(a, null);
            settle();
            assertEquals(type.getSimpleName(), "用户不存在", ShadowToast.getTextOfLatestToast());
            // After the refusal the screen must stay open and start nothing.
            assertFalse(a.isFinishing());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }
}
