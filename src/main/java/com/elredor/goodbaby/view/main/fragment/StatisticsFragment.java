/*
 * Shows a statistics screen with two tabbed pagers, one of two chart pages and one of four record
 * pages, plus a year-month selector. onCreateView builds each TabLayout from custom tab views,
 * fills the matching page list, attaches an adapter that reads that list, and links tab and pager
 * with paired listeners so either one moves the other. Confirming a date in the dialog rewrites
 * the static findTime string, posts a refresh event on EventBus and re-runs the statistics
 * request, which sends the stored user ID with findTime and only logs the reply.
 */
package com.elredor.goodbaby.view.main.fragment;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elredor.goodbaby.R;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.FirstEvent;
import com.elredor.goodbaby.entity.Statisticsentity;
import com.elredor.goodbaby.util.SharedUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatisticsFragment extends Fragment {

    private TabLayout graph_tabLayout;
    private ViewPager graph_ViewPager;

    private TabLayout record_tabLayout;
    private ViewPager record_ViewPager;

    private List<Fragment> GraphList = new ArrayList<>();
    private List<Fragment> RecordList = new ArrayList<>();

    private String[] title1 = {"体温表", "体重表"};
    private String[] title2 = {"爱爱", "流量", "痛经", "心情"};

    /**
     * Read once when the fragment instance is created; monthnow is 1-based because Calendar.MONTH
     * counts from 0, so March gives 2 + 1 = 3.
     */
    Calendar calendar = Calendar.getInstance();
    int yearnow = calendar.get(Calendar.YEAR);
    int monthnow = calendar.get(Calendar.MONTH) + 1;

    /**
     * Last values confirmed in the date dialog; they only feed the two labels and findTime.
     */
    private int years;
    private int months;
    private TextView graphdatayear, graphdatamonth;
    private LinearLayout linearLayout;

    /**
     * Static, so one value is shared by every instance and readable from other classes; it holds
     * year-month without zero padding, e.g. 2021-3, and getStatisticsdata sends it as the query
     * time.
     */
    public static String findTime;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_statistics, container, false);
        // Reset on each view creation so a recreated view starts from the current month, matching
        // the labels set just below.
        findTime = yearnow + "-" + monthnow;
        linearLayout = view.findViewById(R.id.layout_option_data);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataSelect();
            }
        });
        graphdatayear = view.findViewById(R.id.graphData_year);
        graphdatamonth = view.findViewById(R.id.graphData_month);
        graphdatayear.setText(yearnow + "");
        graphdatamonth.setText(monthnow + "");


        graph_tabLayout = view.findViewById(R.id.graph_tablayout);
        graph_ViewPager = view.findViewById(R.id.graph_vp);
        // One custom tab per title1 entry; the order must match GraphList, since selecting tab i
        // shows page i.
        for (int i = 0; i < title1.length; i++) {
            //添加tab页新的简洁模式
            TabLayout.Tab tab = graph_tabLayout.newTab();
            View inflate = getLayoutInflater().inflate(R.layout.temp_item, null);
            tab.setCustomView(inflate);//这里设置加载自定义的布局
            TextView textView = inflate.findViewById(R.id.tv_tempTab);
            textView.setText(title1[i]);
            graph_tabLayout.addTab(tab);
        }
        // Pages are added after the tabs, and the adapter is created below. Both lists must hold
        // the same count as the tabs, so they are emptied first when the view is recreated.
        GraphList.clear();
        GraphList.add(new TempFragment());
        GraphList.add(new WeightFragment());


        graph_tabLayout.setTabRippleColorResource(R.color.white);

        // The child fragment manager is used because the pages live inside this fragment; the
        // adapter reads GraphList on every call, so the list must be filled before setAdapter.
        GraphAdapter graphAdapter = new GraphAdapter(getChildFragmentManager());
        graph_ViewPager.setAdapter(graphAdapter);
        //第一步：页面切换时同步选中tab
        graph_ViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(graph_tabLayout));
        //第二步：选中tab时切换viewpager里的fragment
        graph_tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(graph_ViewPager));


        record_tabLayout = view.findViewById(R.id.record_tablayout);
        record_ViewPager = view.findViewById(R.id.record_vp);

        //添加Tab
        TabLayout.Tab tab2 = record_tabLayout.newTab();
        View inflate2 = getLayoutInflater().inflate(R.layout.left_item, null);
        tab2.setCustomView(inflate2);//这里设置加载自定义的布局
        TextView textView2 = inflate2.findViewById(R.id.tv_recordTab1);
        textView2.setText(title2[0]);
        record_tabLayout.addTab(tab2);

        TabLayout.Tab tab3 = record_tabLayout.newTab();
        View inflate3 = getLayoutInflater().inflate(R.layout.record_item, null);
        tab3.setCustomView(inflate3);
        TextView textView3 = inflate3.findViewById(R.id.tv_recordTab2);
        textView3.setText(title2[1]);
        record_tabLayout.addTab(tab3);

        TabLayout.Tab tab4 = record_tabLayout.newTab();
        View inflate4 = getLayoutInflater().inflate(R.layout.record_item2, null);
        tab4.setCustomView(inflate4);
        TextView textView4 = inflate4.findViewById(R.id.tv_recordTab3);
        textView4.setText(title2[2]);
        record_tabLayout.addTab(tab4);

        TabLayout.Tab tab5 = record_tabLayout.newTab();
        View inflate5 = getLayoutInflater().inflate(R.layout.right_item, null);
        tab5.setCustomView(inflate5);
        TextView textView5 = inflate5.findViewById(R.id.tv_recordTab4);
        textView5.setText(title2[3]);
        record_tabLayout.addTab(tab5);
        // Cleared for the same reason as GraphList, so a recreated view still has four pages for
        // four tabs.
        RecordList.clear();
        RecordList.add(new LoveLFragment());
        RecordList.add(new FlowFragment());
        RecordList.add(new DysmenorrheaFragment());
        RecordList.add(new MoodFragment());
        record_tabLayout.setTabRippleColorResource(R.color.white);
        RecordAdapter recordAdapter = new RecordAdapter(getChildFragmentManager());
        record_ViewPager.setAdapter(recordAdapter);
        //第一步：页面切换时同步选中tab
        record_ViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(record_tabLayout));
        //第二步：选中tab时切换viewpager里的fragment
        record_tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(record_ViewPager));
        // Loads statistics right away for the current month, since findTime was reset above.
        getStatisticsdata();
        return view;
    }


//展示日期数据选择
    private void showDataSelect() {
        // A new dialog is built on each tap; the pickers always start at the current year and
        // month, not at the last confirmed choice, because they are set from yearnow and monthnow.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_selection4, null);
        AlertDialog myDialog = new AlertDialog.Builder(getActivity(), R.style.TransparentDialog).setView(view).create();
        NumberPicker numberPicker = view.findViewById(R.id.number_picker_year4);
        NumberPicker numberPicker1 = view.findViewById(R.id.number_picker_month4);
        // Max is set before min: from 2020 to the current year.
        numberPicker.setMaxValue(yearnow);
        numberPicker.setMinValue(2020);
        numberPicker.setValue(yearnow);
        // No wrap, so scrolling stops at the range ends instead of cycling back to 2020.
        numberPicker.setWrapSelectorWheel(false);
        // Blocks focus on the picker's inner text field, so the year can only be scrolled, not
        // typed.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

// 设置NumberPicker控件最大值
        numberPicker1.setMaxValue(12);
// 设置NumberPicker控件最小值
        numberPicker1.setMinValue(1);
// 设置NumberPicker控件默认值
        numberPicker1.setValue(monthnow);
// 设置NumberPicker控件是否循环滚动
        numberPicker1.setWrapSelectorWheel(false);
// 设置NumberPicker控件是否可编辑
        numberPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Divider color and height are changed through the reflection helpers below, once for each
        // picker.
        setNumberPickerDividerColor(numberPicker);
        setNumberPickerDividerHight(numberPicker);
        setNumberPickerDividerColor(numberPicker1);
        setNumberPickerDividerHight(numberPicker1);
        // A refresh event is posted as soon as the dialog opens, before any choice, and again on
        // confirm, so one confirmed change produces two events.
        EventBus.getDefault().post(new FirstEvent("刷新数据"));
        TextView btn_ok = view.findViewById(R.id.btn_ok4);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // findTime must be written before getStatisticsdata runs, since that method reads
                // it; e.g. 2021 and 3 give the labels 2021 and 3 and findTime 2021-3.
                years = numberPicker.getValue();
                months = numberPicker1.getValue();
                graphdatayear.setText(years + "");
                graphdatamonth.setText(months + "");
                findTime = years + "-" + months;
                EventBus.getDefault().post(new FirstEvent("刷新数据"));
                getStatisticsdata();
                myDialog.dismiss();
            }
        });

        // Cancel only closes the dialog; labels and findTime keep their previous values.
        TextView tv_cancel = view.findViewById(R.id.tv_cancel4);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();
            }
        });

        // Back press or an outside tap also closes the dialog, with the same effect as cancel.
        myDialog.setCancelable(true);

        myDialog.show();
    }

    /**
     * Scans NumberPicker's declared fields for mSelectionDivider and replaces it with a solid
     * drawable of R.color.f1f1f1; if no field has that name nothing changes, and errors are only
     * printed, so the dialog still opens.
     */
    private void setNumberPickerDividerColor(NumberPicker number) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(number, new ColorDrawable(getResources().getColor(R.color.f1f1f1)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Field names are unique within one class, so the loop stops at the first match.
                break;
            }
        }
    }

    /**
     * Same lookup as the color helper, for mSelectionDividerHeight, writing 5 as-is into that
     * field; any failure is printed and the picker keeps its default.
     */
    private void setNumberPickerDividerHight(NumberPicker number) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(number, 5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Runs the request on the IO scheduler and delivers on the main thread; both the reply and any
     * error are only logged, and no view is updated from them.
     */
    private void getStatisticsdata(){

        Log.d("print", this.getClass().getSimpleName() + ">>>>-------统计数据选择的时间------>" + findTime);

        ApiRetrofit.getInstance().getApiService().getStatisticsdata(SharedUtil.getString("userID"),
                        findTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Statisticsentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("print", this.getClass().getSimpleName() + ">>>>-------统计数据获取接口请求失败------>" + e);
                    }

                    @Override
                    public void onNext(Statisticsentity statisticsentity) {
                        Log.d("print", this.getClass().getSimpleName() + ">>>>-------统计数据获取测试1------>" + statisticsentity);
                    }

                });
    }

    /**
     * Inner, not static, so getItem and getCount read the fragment's current GraphList on each
     * call; position maps straight to list index.
     */
    class GraphAdapter extends FragmentPagerAdapter {

        public GraphAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return GraphList.get(position);
        }

        @Override
        public int getCount() {
            return GraphList.size();
        }
    }

    /**
     * Same pattern as GraphAdapter, backed by RecordList.
     */
    class RecordAdapter extends FragmentPagerAdapter {

        public RecordAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return RecordList.get(position);
        }

        @Override
        public int getCount() {
            return RecordList.size();
        }
    }

}
