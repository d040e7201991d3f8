/*
 * Shows four tabbed pages, each tab with a custom icon-and-text view, and lets both tab taps and
 * page swipes switch between them. The tab strip is built first, then the page fragments go into a
 * list that the inner pager adapter reads by position. Two sync listeners keep the pager and the
 * tab strip on the same index. An icon listener changes tab icons on selection. While resumed, the
 * fragment also listens on the default EventBus for a "1" to "4" message and jumps to that page.
 */
package com.elredor.goodbaby.view.main.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elredor.goodbaby.R;
import com.elredor.goodbaby.entity.FirstEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchFragment extends Fragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<Fragment> list = new ArrayList<>();
    /**
     * strs, imgs and unimgs are parallel arrays indexed by tab position: tab i shows strs[i] and
     * uses imgs[i] when selected and unimgs[i] otherwise. All three must keep the same length,
     * since the loop and the listener index every array with the same position.
     */
    private String[] strs={"孕前准备", "受孕禁忌", "不育不孕","试管解读"};
    private int[] imgs={R.drawable.icon_progestation, R.drawable.icon_fertilization,R.drawable.icon_infertility,R.drawable.icon_unscramble};
    private int[] unimgs={R.drawable.icon_progestation_unselected,R.drawable.icon_taboo,R.drawable.icon_infertilitys,R.drawable.icon_unscrambles};



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match, container, false);
        viewPager = view.findViewById(R.id.test_vp);
        tabLayout = view.findViewById(R.id.test_tablayout);

        // Each tab inflates its own head_item view, with no parent, and starts on its unselected
        // icon. Tab 0 is then switched to its selected icon because it is the tab shown first. The
        // icon listener is added only after this loop, so it never sets that first icon.
        for (int i = 0; i < strs.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View tabView = getLayoutInflater().inflate(R.layout.head_item, null);
            tab.setCustomView(tabView);
            ImageView tabImage = tabView.findViewById(R.id.img_tab);
            TextView tabText = tabView.findViewById(R.id.tv_tab);
            tabText.setText(strs[i]);
            tabImage.setImageResource(unimgs[i]);
            if(i==0){
                tabImage.setImageResource(imgs[i]);
            }

            tabLayout.addTab(tab);

        }
        //监听tab的点击，实现点击后样式的改变
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("TAG", "点击的tab: 点击的tab: 在这里实现点击后tab的样式");
                View customView = tab.getCustomView();
                ImageView tabImage=customView.findViewById(R.id.img_tab);
                tabImage.setImageResource(imgs[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.i("TAG", "没有点击的tab: 取消点击时的样式");
                View customView = tab.getCustomView();
                ImageView tabImage=customView.findViewById(R.id.img_tab);
                tabImage.setImageResource(unimgs[tab.getPosition()]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.i("TAG", "onTabReselected: ");
            }
        });
        // Pages are set on every onCreateView; the list is emptied first, so a recreated view
        // keeps getCount() at the tab count.
        list.clear();
        list.add(new TabFragment1());
        list.add(new TabFragment2());
        list.add(new TabFragment3());
        list.add(new TabFragment4());
        tabLayout.setTabRippleColorResource(R.color.white);
        // The child fragment manager is used because the pages are nested inside this fragment.
        MyFAdpader adpader = new MyFAdpader(getChildFragmentManager());
        viewPager.setAdapter(adpader);
        // These two listeners link the views both ways. A swipe selects the matching tab, which
        // also fires the icon listener above. A tap on a tab moves the pager to that page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        return view;
    }


    /**
     * Page i is list.get(i), so the order of the list adds must match the order of the tab labels.
     */
    class MyFAdpader extends FragmentPagerAdapter {
        public MyFAdpader(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }




    /**
     * Messages "1" to "4" select pages 0 to 3, and any other message is ignored. The handler runs
     * on the main thread because it changes the ViewPager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(FirstEvent event) {
        Log.d("print", this.getClass().getSimpleName()+">>>>----提示--------->" + event.getMsg());
        if ("1".equals(event.getMsg())) {
            viewPager.setCurrentItem(0);
        } else if ("2".equals(event.getMsg())) {
            viewPager.setCurrentItem(1);
        } else if ("3".equals(event.getMsg())) {
            viewPager.setCurrentItem(2);

        } else if ("4".equals(event.getMsg())) {
            viewPager.setCurrentItem(3);

        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered only between onResume and onPause, so events posted while it
        // is paused never reach onMsgEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


}
