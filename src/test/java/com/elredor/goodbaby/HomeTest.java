/*
 * Tests the home tab against the bundled stub data: banners and where each opens, the article list
 * with its details and paged "more" screen, and the today estimate computed by CycleRules. It also
 * covers banners loaded with no network, taps ignored while the list changes, a failed
 * pull-to-refresh, and the shortcut buttons that switch tabs. Expected content is read from
 * /backendstub/data.json by data() and homeArticles(). bannerTargets and item wait for and click
 * the real views, then read what the activity's shadow records as started.
 */
package com.elredor.goodbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backendstub.CycleRules;

import com.elredor.goodbaby.view.main.activity.SetDataActivity;
import com.elredor.goodbaby.view.main.fragment.MatchFragment;
import com.elredor.goodbaby.view.sonview.home.DetailsActivity;
import com.elredor.goodbaby.view.sonview.home.MoreActivity;
import com.elredor.goodbaby.view.sonview.my.ContactmeActivity;
import com.elredor.goodbaby.view.sonview.my.FeedbackActivity;
import com.elredor.goodbaby.view.sonview.my.login.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every test runs at a fixed 411 by 891 dp screen, which sets how many list rows are laid out
 * before item() scrolls.
 */
@Config(qualifiers = "w411dp-h891dp")
public class HomeTest extends UserTestSupport {

    @Test
    public void bannerPagesOpenTheirRoutes() throws Exception {
        // Logged out, one banner leads to the login screen and raises the login prompt toast;
        // logged in, the same slot opens feedback instead.
        assertEquals(setOf(LoginActivity.class, ContactmeActivity.class), bannerTargets(launchApp()));
        assertEquals("请登录后在进行操作", ShadowToast.getTextOfLatestToast());
        closeActivities();
        login("13800002001");
        assertEquals(setOf(FeedbackActivity.class, ContactmeActivity.class), bannerTargets(launchApp()));
    }

    @Test
    public void articlesListDetailsAndMorePages() throws Exception {
        List<JsonObject> articles = homeArticles();
        Activity main = launchApp();
        RecyclerView list = main.findViewById(R.id.rlknowledge);
        waitFor("articles", () -> list.getAdapter().getItemCount() > 0);
        // The home list holds only the first page of 10 articles.
        assertEquals(10, list.getAdapter().getItemCount());
        for (int i = 0; i < 10; i++) {
            assertEquals(articles.get(i).get("title").getAsString(), title(list, i));
        }
        item(list, 3).performClick();
        Activity details = follow(main);
        assertEquals(DetailsActivity.class, details.getClass());
        // The details screen receives the article id in the ArticleID extra.
        assertEquals(articles.get(3).get("articleID").getAsString(), details.getIntent().getStringExtra("ArticleID"));
        waitFor("details", () -> ((TextView) details.findViewById(R.id.tv_title)).length() > 0);
        assertEquals(articles.get(3).get("title").getAsString(), ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        // Shown content must equal the stored HTML with every tag removed by the regex and outer
        // whitespace trimmed.
        assertEquals(articles.get(3).get("content").getAsString().replaceAll("<[^>]+>", "").trim(),
                ((TextView) details.findViewById(R.id.tv_content)).getText().toString().trim());

        main.findViewById(R.id.moretext).performClick();
        Activity more = follow(main);
        assertEquals(MoreActivity.class, more.getClass());
        RecyclerView moreList = more.findViewById(R.id.rlknowledge);
        waitFor("page 1", () -> moreList.getAdapter().getItemCount() == 10);
        // Scrolling to the last row of page 1 must load page 2, so the count grows to all home
        // articles.
        item(moreList, 9);
        waitFor("page 2", () -> moreList.getAdapter().getItemCount() == articles.size());
        item(moreList, articles.size() - 1);
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // failing.
        waitFor("end", () -> "没有更多数据了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        for (int i = 0; i < articles.size(); i++) {
            assertEquals(articles.get(i).get("title").getAsString(), title(moreList, i));
        }
    }

    @Test
    public void todayEstimateFollowsSavedCycle() throws Exception {
        Activity main = launchApp();
        settle();
        // Logged out: the login prompt is visible, the settings prompt hidden, and the estimate
        // shows the placeholder text.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_ckLogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_ckSetting).getVisibility());
        assertEquals("无法推测", text(main, R.id.text2));
        closeActivities();

        String token = login("13800002002");
        main = launchApp();
        settle();
        assertEquals("无法推测", text(main, R.id.text2));
        assertEquals(View.GONE, main.findViewById(R.id.tv_ckLogin).getVisibility());
        // Logged in with no cycle, the settings prompt shows and opens SetDataActivity.
        main.findViewById(R.id.tv_ckSetting).performClick();
        assertEquals(SetDataActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        closeActivities();

        LocalDate today = LocalDate.now();
        LocalDate start = today.minusDays(10);
        // The cycle is stored straight through the server API, not through the setup screen.
        post(E + "clickStartUse", "userToken", token, "period", "28", "numberDays", "5", "menstruationTime", day(start));
        // A new local is needed because main is reassigned, and the lambdas below capture only
        // effectively final locals.
        Activity shown = launchApp();
        waitFor("estimate", () -> text(shown, R.id.text2).startsWith("距离"));
        // Probability, phase name and days to ovulation must match CycleRules for a cycle that
        // started 10 days ago.
        assertEquals(String.valueOf(CycleRules.probability(28, 5, start, today)), text(shown, R.id.tv_probabilityNum));
        assertEquals(CycleRules.courseName(CycleRules.showType(28, 5, start, today)), text(shown, R.id.text1));
        assertEquals("距离排卵日还有" + CycleRules.daysToOvulation(28, start, today) + "天", text(shown, R.id.text2));
        assertEquals(View.GONE, shown.findViewById(R.id.tv_ckSetting).getVisibility());
        // back from another screen, the estimate is still shown
        shown.findViewById(R.id.moretext).performClick();
        follow(shown);
        leaveAndReturn(shown);
        settle();
        assertEquals("距离排卵日还有" + CycleRules.daysToOvulation(28, start, today) + "天", text(shown, R.id.text2));
    }

    @Test
    public void bannerComesFromTheCacheWithoutNetwork() throws Exception {
        // A first launch loads the banners online; the second launch has no active network and no
        // server.
        bannerTargets(launchApp());
        closeActivities();
        shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        withServerDown(() -> assertEquals(setOf(LoginActivity.class, ContactmeActivity.class), bannerTargets(launchApp())));
    }

    @Test
    public void aTapWhileTheListChangesIsIgnoredAndAFailedPullStops() throws Exception {
        Activity main = launchApp();
        RecyclerView list = main.findViewById(R.id.rlknowledge);
        waitFor("articles", () -> list.getAdapter().getItemCount() > 0);
        // The row is taken before notifyDataSetChanged, so the click lands during the change and
        // must start nothing.
        View row = item(list, 0);
        list.getAdapter().notifyDataSetChanged();
        row.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        SwipeRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        withServerDown(() -> {
            // a pull: the spinner shows and the refresh listener runs
            refresh.setRefreshing(true);
            // mListener is SwipeRefreshLayout's private field; reading it by reflection calls the
            // listener as a real pull would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            settle();
            // After the failure the spinner must stop and the empty-state view must show the
            // network error text.
            assertFalse(refresh.isRefreshing());
            assertEquals("网络故障，请检查网络后下拉刷新", text(main, R.id.tv_no_date));
        });
    }

    @Test
    public void shortcutButtonsSwitchToKnowledgeTab() throws Exception {
        Activity main = launchApp();
        settle();
        for (int id : new int[]{R.id.integrally, R.id.shooterly, R.id.billboardly, R.id.unscramble}) {
            main.findViewById(id).performClick();
            settle();
            // The knowledge tab's fragment is looked up by its class name used as the tag.
            Fragment match = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(MatchFragment.class.getName());
            assertTrue(match != null && match.isVisible());
            // Going back to the first tab hides it again, so every shortcut is checked from the
            // home tab.
            main.findViewById(R.id.bottom_navigation_bar_1).performClick();
            settle();
            assertFalse(match.isVisible());
        }
    }

    private Set<Class<?>> bannerTargets(Activity main) throws Exception {
        // The banner's first child is its page container; each page is one child view.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        waitFor("banner", () -> pager.getChildCount() > 0);
        // There must be one page for each banner in the stub data.
        assertEquals(data().getAsJsonArray("banners").size(), pager.getChildCount());
        Set<Class<?>> targets = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each click's target is read
            // once.
            targets.add(Class.forName(shadowOf(main).getNextStartedActivity().getComponent().getClassName()));
        }
        // A final null proves the clicks started nothing beyond the ones already read; duplicate
        // targets collapse in the set.
        assertNull(shadowOf(main).getNextStartedActivity());
        return targets;
    }

    /** 滚到第i项 */
    private View item(RecyclerView list, int i) {
        list.scrollToPosition(i);
        // settle lets the scroll lay out row i; otherwise findViewHolderForAdapterPosition gives
        // null and the call throws.
        settle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private String title(RecyclerView list, int i) {
        return ((TextView) item(list, i).findViewById(R.id.titleid)).getText().toString();
    }

    private static Set<Class<?>> setOf(Class<?>... types) {
        return new HashSet<>(Arrays.asList(types));
    }

    private static JsonObject data() {
        // The JSON resource is parsed again on every call.
        return new Gson().fromJson(new InputStreamReader(HomeTest.class.getResourceAsStream("/backendstub/data.json"),
                StandardCharsets.UTF_8), JsonObject.class);
    }

    /** 首页文章(belongType 0)，按数据顺序 */
    private static List<JsonObject> homeArticles() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("articles")) {
            // Articles are kept in file order, matching the order the home list must show.
            if (e.getAsJsonObject().get("belongType").getAsInt() == 0) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }
}
