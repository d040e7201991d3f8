/*
 * Opens the knowledge tab and selects each of its four tabs in turn. Each tab's list must show
 * exactly the titles the server returns for belongType 1 to 4, page 1 with 20 items, one title per
 * line. A tap on the second row of the last list must then open EncyclopediaActivity with a fixed
 * head, title and content.
 */
package com.elredor.goodbaby;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elredor.goodbaby.view.main.fragment.MatchFragment;
import com.elredor.goodbaby.view.main.fragment.TabFragment1;
import com.elredor.goodbaby.view.main.fragment.TabFragment2;
import com.elredor.goodbaby.view.main.fragment.TabFragment3;
import com.elredor.goodbaby.view.main.fragment.TabFragment4;
import com.elredor.goodbaby.view.sonview.home.EncyclopediaActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;

import org.junit.Test;

public class KnowledgeTest extends UserTestSupport {

    @Test
    public void eachTabListsItsCategoryAndATapOpensTheArticle() throws Exception {
        Activity main = mainTab(R.id.bottom_navigation_bar_2);
        Fragment match = fragment((FragmentActivity) main, MatchFragment.class);
        Class<?>[] pages = {TabFragment1.class, TabFragment2.class, TabFragment3.class, TabFragment4.class};
        int[] lists = {R.id.rcProgestationView, R.id.rcFertilizationView, R.id.rcinfertilityView, R.id.rcunscrambleView};
        View list = null;
        for (int i = 0; i < 4; i++) {
            ((TabLayout) match.getView().findViewById(R.id.test_tablayout)).getTabAt(i).select();
            settle();
            StringBuilder titles = new StringBuilder();
            // Tab i is compared with belongType i + 1; each title ends with a newline to match
            // texts(list).
            for (JsonElement a : post(E + "getBelongArticle", "pageIndex", "1", "pageSize", "20", "belongType", "" + (i + 1)).getAsJsonArray("info")) {
                titles.append(a.getAsJsonObject().get("title").getAsString()).append('\n');
            }
            // Each tab's list sits in its own child fragment with its own view id.
            list = child(match, pages[i].asSubclass(Fragment.class)).getView().findViewById(lists[i]);
            assertEquals(titles.toString(), texts(list));
        }
        ((ViewGroup) list).getChildAt(1).performClick();
        Activity article = follow(main);
        settle();
        assertEquals(EncyclopediaActivity.class, article.getClass());
        assertEquals("试管解读|试管前的准备|完成夫妻双方的相关检查。", text(article, R.id.tv_head) + "|"
                + text(article, R.id.tv_title) + "|" + text(article, R.id.tv_content).trim());
    }
}
