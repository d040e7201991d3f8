/*
 * Robolectric tests of the tab that hosts MyFragment and of the screens it opens. They cover the
 * login prompts shown without a user, the user id and the feedback entry with one, and sending and
 * refusing feedback. They also cover the clipboard copies and policy links of the contact screen,
 * the web screen's title fallback, and the coloured spans of the explanation screen. Users are
 * made over HTTP through the UserTestSupport helpers before the app is launched, so the screen
 * reads a stored token. settle() runs before any check that depends on work started by a launch or
 * a click.
 */
package com.elredor.goodbaby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elredor.goodbaby.view.main.activity.WebviewActivity;
import com.elredor.goodbaby.view.main.fragment.MyFragment;
import com.elredor.goodbaby.view.sonview.my.ContactmeActivity;
import com.elredor.goodbaby.view.sonview.my.ExplainidActivity;
import com.elredor.goodbaby.view.sonview.my.FeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyTest extends UserTestSupport {

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue of started activities, so
     * two calls in a row check two different starts, not the same one twice.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutUserTheLoginEntryAsksForALoginAndEntriesOpenTheirScreens() throws Exception {
        // The fifth bottom tab holds MyFragment, which the fragment helper finds by its class name
        // used as a tag.
        Activity main = mainTab(R.id.bottom_navigation_bar_5);
        View my = fragment((FragmentActivity) main, MyFragment.class).getView();
        // With no token stored, the login label shows the prompt text instead of an id.
        assertEquals("点击登录", text(my, R.id.tv_login));
        // Tapping the label reopens the sign-in page without a toast, so null is expected, while
        // the feedback entry also toasts a request to log in first.
        assertLoginAsked(my.findViewById(R.id.tv_login), null);
        assertLoginAsked(my.findViewById(R.id.layout_feedback), "请登录后在进行操作");
        // The contact and explanation entries open their screens even with no user, unlike
        // feedback.
        my.findViewById(R.id.layout_contactme).performClick();
        assertEquals(ContactmeActivity.class.getName(), next(main));
        my.findViewById(R.id.layout_explainid).performClick();
        assertEquals(ExplainidActivity.class.getName(), next(main));
    }

    @Test
    public void withUserTheTabShowsTheIdAndOpensFeedback() throws Exception {
        // Each test logs in with its own phone number, so its user and records are not shared with
        // other tests.
        String token = login("13800001401");
        // The id is read back from the server rather than fixed, because it is assigned there at
        // registration.
        String id = post("Weituyun/Wtypro/obtainUserInfo", "userToken", token).getAsJsonObject("info").get("id").getAsString();
        Activity main = mainTab(R.id.bottom_navigation_bar_5);
        View my = fragment((FragmentActivity) main, MyFragment.class).getView();
        // Once a token is stored, the same label that asked for a login shows "ID: " and that id.
        assertEquals("ID: " + id, text(my, R.id.tv_login));
        my.findViewById(R.id.layout_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), next(main));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        login("13800001402");
        Activity a = launch(FeedbackActivity.class, new Intent(context(), FeedbackActivity.class));
        // The first send has an empty text field and must be refused with a toast.
        a.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        EditText text = a.findViewById(R.id.et_feedback);
        text.setText("希望增加提醒功能");
        a.findViewById(R.id.btn_send).performClick();
        // settle lets the send finish before the success toast and the cleared field are checked.
        settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After a successful send the input is emptied.
        assertEquals("", text.getText().toString());
    }

    @Test
    public void contactShowsAndCopiesTheAccountAndOpensThePolicies() throws Exception {
        Activity a = launch(ContactmeActivity.class, new Intent(context(), ContactmeActivity.class));
        // settle runs before the account text is read.
        settle();
        ClipboardManager clip = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("goodbaby_kefu", text(a, R.id.saveweixin));
        a.findViewById(R.id.saveweixin).performClick();
        // Tapping the account text puts that same text on the clipboard.
        assertEquals("goodbaby_kefu", clip.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.gotophone).performClick();
        // Tapping the phone row also copies a number to the clipboard, replacing the account
        // copied before.
        assertEquals("075500000000", clip.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.userpolicy).performClick();
        // The terms link is checked by the extras of its intent, title and url. That check
        // consumes the intent, so the privacy link below is followed into the activity it starts.
        Intent terms = shadowOf(a).getNextStartedActivity();
        assertEquals("好孕宝宝服务条款 " + a.getString(R.string.userPolicy), terms.getStringExtra("title") + " " + terms.getStringExtra("url"));
        a.findViewById(R.id.privacy).performClick();
        Activity web = follow(a);
        assertEquals(WebviewActivity.class, web.getClass());
        assertEquals("好孕宝宝隐私政策", text(web, R.id.tv_title));
        // Robolectric's WebView shadow records the last URL passed to loadUrl, which must be the
        // privacy policy string resource.
        assertEquals(a.getString(R.string.privacyPolicy), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void webviewWithoutTitleShowsTheAppName() throws Exception {
        // Only a url extra is given, so the screen has no title extra to show.
        Activity web = launch(WebviewActivity.class, new Intent(context(), WebviewActivity.class).putExtra("url", "https://promo.example/a.html"));
        assertEquals("好孕宝宝", text(web, R.id.tv_title));
        assertEquals("https://promo.example/a.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void explanationTextsCarryTheirColouredSpans() throws Exception {
        Activity a = launch(ExplainidActivity.class, new Intent(context(), ExplainidActivity.class));
        // On text1 the green span covers this whole phrase.
        assertEquals("100%无打扰，0误删", coloured(a.findViewById(R.id.text1)));
        assertEquals("特别注意：", coloured(a.findViewById(R.id.text2)));
        // On text2 the span colours only the leading label, and the rest of the text follows it.
        assertEquals(true, text(a, R.id.text2).startsWith("特别注意：针对第2类用户"));
    }

    /** The part of the text under its one green span. */
    private static String coloured(TextView v) {
        // The view's text must be a Spanned, or the cast fails.
        Spanned s = (Spanned) v.getText();
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        // Exactly one ForegroundColorSpan may cover the text, so a second coloured run fails here.
        assertEquals(1, spans.length);
        // parseColor turns the ARGB string into the int that the span holds, so the two are
        // compared as ints.
        assertEquals(Color.parseColor("#FF58B968"), spans[0].getForegroundColor());
        // The covered part runs from the span's start to its end, end exclusive.
        return s.subSequence(s.getSpanStart(spans[0]), s.getSpanEnd(spans[0])).toString();
    }
}
