/*
 * Robolectric tests of the login and account screens against the backend replacement: the one-tap
 * login page shown at start, the SMS login form with its input checks and its wrong and right
 * codes, the user info the app stores after start, and the version-update dialog. Success is
 * judged from what the app writes through SharedUtil, such as userID and userIDS, and from toasts,
 * dialogs and started activities; replies arrive asynchronously, so steps are followed by settle
 * or waitFor.
 */
package com.elredor.goodbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elredor.goodbaby.util.SharedUtil;
import com.elredor.goodbaby.view.main.activity.WelcomeActivity;
import com.elredor.goodbaby.view.main.fragment.CalendarFragment;
import com.elredor.goodbaby.view.sonview.my.login.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


public class AccountTest extends UserTestSupport {

    @Test
    public void oneTapPageClosesReopensOnLoginEventAndLogsIn() throws Exception {
        Activity main = launchApp();
        settle();
        // The one-tap page is the latest dialog shown after start.
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        page.findViewById(R.id.btn_close).performClick();
        assertFalse(page.isShowing());
        // Clicking tv_ckLogin on the main screen must reopen the page closed above.
        main.findViewById(R.id.tv_ckLogin).performClick();
        settle();
        page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        assertNotNull(page.findViewById(R.id.btn_close));
        page.getWindow().getDecorView().findViewWithTag("auth_login").performClick();
        assertFalse(page.isShowing());
        // userIDS is set only once the server's user info has been handled, so it is polled for up
        // to ten seconds.
        waitFor("userIDS", () -> SharedUtil.getString("userIDS") != null);
        assertNotNull(SharedUtil.getString("userID"));
    }

    @Test
    public void loginEventAfterAStartWithAStoredUserOpensTheOneTapPage() throws Exception {
        login("13800001006");
        Activity main = mainTab(R.id.bottom_navigation_bar_3);
        // the stored user is gone, as after a logout
        SharedUtil.putString("userID", null);
        // The settings icon must then ask for login with the given message.
        assertLoginAsked(fragment((FragmentActivity) main, CalendarFragment.class).getView().findViewById(R.id.iv_setting), "请登录后在进行操作");
    }

    @Test
    public void switchingAwayFromOneTapOpensSmsLogin() throws Exception {
        Activity main = launchApp();
        settle();
        Dialog page = ShadowDialog.getLatestDialog();
        // The switch tag closes the page and requests LoginActivity; only the intent is checked,
        // the activity itself is not launched.
        page.getWindow().getDecorView().findViewWithTag("auth_switch").performClick();
        assertFalse(page.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsLoginWithServerCode() {
        String phone = "13800001001";
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.btn_getcode).performClick();
        // smsCode reads the last code the server printed for this phone; the request is
        // asynchronous, hence the wait.
        waitFor("code", () -> smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText("000000");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong code yields a toast and leaves userID unset.
        waitFor("msg", () -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(SharedUtil.getString("userID"));
        ((EditText) login.findViewById(R.id.et_code)).setText(smsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        // LoginActivity finishing marks a successful login, after which userID is stored.
        waitFor("finish", login::isFinishing);
        assertNotNull(SharedUtil.getString("userID"));
    }

    @Test
    public void smsLoginRefusesBadInputBeforeCalling() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        EditText phone = login.findViewById(R.id.et_phone);
        EditText code = login.findViewById(R.id.et_code);
        // Empty, ten-digit, twelve-digit and non-digit numbers: both buttons must answer with the
        // phone-format toast, and after settle no code may have been printed for the number, so no
        // request was sent.
        for (String bad : new String[]{"", "1380000100", "138000010022", "1380000100a"}) {
            phone.setText(bad);
            login.findViewById(R.id.btn_getcode).performClick();
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            code.setText("123456");
            login.findViewById(R.id.btn_login).performClick();
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            settle();
            assertNull(smsCode(bad));
        }
        phone.setText("13800001002");
        code.setText("");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The same toast after settling and an unfinished activity show the empty code was not
        // sent.
        settle();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void userInfoStoredFromServer() throws Exception {
        String token = login("13800001003");
        launchApp();
        waitFor("userIDS", () -> SharedUtil.getString("userIDS") != null);
        JsonObject info = post("Weituyun/Wtypro/obtainUserInfo", "userToken", token).getAsJsonObject("info");
        // The stored id and registration time must match what the server reports for the same
        // token.
        assertEquals(info.get("id").getAsString(), SharedUtil.getString("userIDS"));
        assertEquals(info.get("regTime").getAsString(), SharedUtil.getString("registertime"));
        assertTrue(SharedUtil.getBoolean("Discount"));
        assertEquals(0, SharedUtil.getInt("memberstate"));
        // The prefs file "goodbaby" must hold no ismember key at all.
        assertFalse(context().getSharedPreferences("goodbaby", 0).contains("ismember"));
    }

    @Test
    public void newerVersionOffersUpdateAndRejectsForeignApk() throws Exception {
        login("13800001004");
        JsonObject version = post("Weituyun/Softwarenew/getSoftware", "joinType", "x").getAsJsonObject("info");
        Activity main = launchApp();
        // Precondition: the server's version number is higher than the installed versionCode, so
        // an update is due.
        assertTrue(version.get("versionNumber").getAsInt() > WelcomeActivity.getPackageInfo(main).versionCode);
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(version.get("updateContent").getAsString(), ((TextView) dialog.findViewById(R.id.versiontext)).getText().toString());
        // Confirming closes the dialog and starts a download, whose completion shows up in the log
        // under tag "print:".
        dialog.findViewById(R.id.confirm).performClick();
        assertFalse(dialog.isShowing());
        waitFor("download", () -> ShadowLog.getLogsForTag("print:").stream().anyMatch(l -> l.msg.contains("下载成功")));
        // After the download no recordtime.apk remains in the external cache and no activity is
        // started.
        assertFalse(new File(main.getExternalCacheDir(), "recordtime.apk").exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void versionNotNewerOffersNoUpdate() throws Exception {
        login("13800001005");
        JsonObject version = post("Weituyun/Softwarenew/getSoftware", "joinType", "x").getAsJsonObject("info");
        // Lowers the server version to 1 so no update is due; finally restores the original values
        // because later tests share the same server.
        post("Weituyun/Softwarenew/updateVersion", "versionNumber", "1", "updateContent", "-", "joinType", "x");
        try {
            launchApp();
            // showinvitation being set is taken as the sign that the version check has run.
            waitFor("version check", () -> SharedUtil.getBoolean("showinvitation"));
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            post("Weituyun/Softwarenew/updateVersion", "versionNumber", version.get("versionNumber").getAsString(),
                    "updateContent", version.get("updateContent").getAsString(), "joinType", "x");
        }
    }
}
