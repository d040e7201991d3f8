/*
 * Test base that prepares users and records by posting forms straight to the test server, then
 * inspects the app's screens. Fragments are found by tag or by child type, dialogs through
 * Robolectric's latest dialog, and texts by walking a view tree. Chart points are read by
 * reflection. login stores the returned token under "userID", so screens launched afterwards act
 * for that user. The helpers that click settle afterwards, so the next step sees what the click
 * started.
 */
package com.elredor.goodbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elredor.goodbaby.util.SharedUtil;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/** Users made over HTTP as a precondition, and lookups on the app's screens. */
abstract class UserTestSupport extends AppTestSupport {

    /**
     * Path prefix shared by the cycle, record and statistics endpoints.
     */
    static final String E = "Dailytool/Ethisteronetablet/";

    /**
     * kv holds alternating name and value pairs. Only values are URL-encoded as UTF-8, so
     * ("phone", "13800001401") becomes the body "phone=13800001401".
     */
    static JsonObject post(String path, String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // The first pair gets no leading '&'.
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // Enabling output makes HttpURLConnection send the request as POST.
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for error statuses such as 404, so a wrong path fails the test
        // instead of returning an empty object.
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** Logs the phone in over HTTP and stores its token as the app's user. */
    String login(String phone) throws Exception {
        // The verify message is requested first, and register is then posted with smsCode(phone)
        // as the code for that phone.
        post("Weituyun/Login/sendVerifyMsg", "phone", phone);
        String token = post("Weituyun/Loginchange/register", "phone", phone, "verifyCode", smsCode(phone))
                .getAsJsonObject("info").get("userToken").getAsString();
        // The app's screens read this key as the logged-in user, as MyTest shows with the ID
        // label.
        SharedUtil.putString("userID", token);
        return token;
    }

    /** A user with cycle settings saved. */
    String loginWithCycle(String phone, int period, int days, LocalDate start) throws Exception {
        String token = login(phone);
        // The numbers are sent as decimal strings and the start day in the unpadded form from
        // day().
        post(E + "clickStartUse", "userToken", token, "period", "" + period, "numberDays", "" + days, "menstruationTime", day(start));
        return token;
    }

    /**
     * No zero padding: 5 March 2021 gives "2021-3-5", the form the tests also pass as literal
     * days.
     */
    static String day(LocalDate d) {
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    /** The records the server holds for that day. */
    static JsonObject records(String token, LocalDate d) throws Exception {
        // Returns only info.informationRecords of the reply, not the calendar list beside it.
        return post(E + "getTimePeriodList", "userToken", token, "menstruationTime", day(d))
                .getAsJsonObject("info").getAsJsonObject("informationRecords");
    }

    /** Adds a record over HTTP: addType 1 flow, 2 pain, 3 love, 4 temperature, 5 weight, 6 mood. */
    static void log(String token, String day, int type, String field, String value) throws Exception {
        // field is the form key that carries the value. log(t, "2021-3-5", 4, "temperature",
        // "36.8") posts addType=4 with temperature=36.8.
        post(E + "addTodayLog", "userToken", token, "addTime", day, "addType", "" + type, field, value);
    }

    /** Chooses the month in the statistics tab's dialog, once the refresh its opening posts is done. */
    void statsMonth(Fragment stats, int year, int month) {
        stats.getView().findViewById(R.id.layout_option_data).performClick();
        // Waiting here lets the opening refresh finish before the pickers are set and OK is
        // pressed.
        settle();
        pick(R.id.btn_ok4, R.id.number_picker_year4, year, R.id.number_picker_month4, month);
        settle();
    }

    /** Starts the app and taps a bottom tab. */
    Activity mainTab(int tab) throws Exception {
        Activity main = launchApp();
        settle();
        main.findViewById(tab).performClick();
        settle();
        return main;
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // The fragment is looked up by a tag equal to the class's full name. If none is found,
        // Class.cast passes null through and returns null.
        return type.cast(a.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // The first child fragment of that type is returned, searched in the order the child
        // manager lists them.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not created");
    }

    static Dialog dialog() {
        // Robolectric keeps the most recently created dialog, whether or not another one is still
        // showing.
        return ShadowDialog.getLatestDialog();
    }

    static <T extends View> T inDialog(int id) {
        // The result is cast to whatever T the caller expects, so a wrong type fails with
        // ClassCastException where it is used.
        return dialog().findViewById(id);
    }

    /** Sets the pickers of a dialog and presses its OK view. */
    static void pick(int ok, int... idValue) {
        // idValue holds picker id and value pairs, as in pick(btn_ok4, year4, 2021, month4, 3).
        for (int i = 0; i < idValue.length; i += 2) {
            ((NumberPicker) inDialog(idValue[i])).setValue(idValue[i + 1]);
        }
        inDialog(ok).performClick();
    }

    static String text(View root, int id) {
        // The view must be a TextView, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Every text shown under the view, one per line. */
    static String texts(View v) {
        // A view that is not VISIBLE is skipped along with its whole subtree. Each TextView's
        // text, including that of EditText and Button, is added depth first with a newline after
        // it.
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) {
                sb.append(((TextView) v).getText()).append('\n');
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    sb.append(texts(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return sb.toString();
    }

    /** The points a chart was given, "day:value ...". */
    static String points(View chart) throws Exception {
        // getDeclaredField searches only the chart's own runtime class, not its superclasses, so
        // that class must declare "data".
        Field f = chart.getClass().getDeclaredField("data");
        f.setAccessible(true);
        StringBuilder sb = new StringBuilder();
        for (Entry e : ((LineData) f.get(chart)).getDataSet().getEntries()) {
            // x is truncated to an int and y is printed as a float, so x 5.0 and y 50 give
            // "5:50.0", and points are separated by single spaces.
            sb.append(sb.length() == 0 ? "" : " ").append((int) e.getX()).append(':').append(e.getY());
        }
        return sb.toString();
    }

    /** The action asked for a user: the one-tap sign-in page reopened (and the toast, if given). */
    void assertLoginAsked(View action, String toast) {
        // The earlier dialog is kept to prove the click opens a new one.
        Dialog before = dialog();
        // Resetting clears earlier toasts, so a click with no toast yields null.
        ShadowToast.reset();
        action.performClick();
        settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNotSame(before, dialog());
        // The sign-in page is recognised by a view tagged "auth_login" in the newly shown dialog.
        assertTrue(dialog().isShowing() && dialog().getWindow().getDecorView().findViewWithTag("auth_login") != null);
    }
}
