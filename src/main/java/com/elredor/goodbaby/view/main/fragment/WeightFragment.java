/*
 * Plots the weight readings for the date in StatisticsFragment.findTime on a line chart, and shows
 * a no-data text when there are none or the request fails. Loading starts in onCreateView and
 * repeats on each FirstEvent with the refresh message. Those events arrive only while the fragment
 * is resumed and registered on EventBus. A reading's x value is the day number cut from its time
 * and its y value is the weight. Chart styling and the axes are applied again after every load,
 * and requests are tracked in a CompositeSubscription cleared when the view is destroyed.
 */
package com.elredor.goodbaby.view.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.elredor.goodbaby.R;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.FirstEvent;
import com.elredor.goodbaby.entity.Statisticsentity;
import com.elredor.goodbaby.util.SharedUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WeightFragment extends Fragment {
    //请求的订阅，视图销毁时取消
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * After each response or failure, either this chart or textView is visible, never both.
     */
    private LineChart lineChart2;
    /**
     * Points of the last load. Each response clears it before adding its points, so old points do
     * not remain.
     */
    List<Entry> entry = new ArrayList<>();
    private TextView textView;

    public WeightFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weight, container, false);
        lineChart2 = view.findViewById(R.id.weightLc);
        textView= view.findViewById(R.id.nodata);
        getStatisticsdata();
        return view;
    }

    /**
     * Sample chart of six fixed weights on days 1 to 6, styled like a real load with the kg
     * suffix.
     */
    public void initLineChart() {
        lineChart2.animateXY(2000, 2000);
        List<Entry> lineEntries = new ArrayList<>();
        Entry entry = new Entry(1, 30.2f);
        Entry entry1 = new Entry(2, 40.0f);
        Entry entry2 = new Entry(3, 60.0f);
        Entry entry3 = new Entry(4, 55.0f);
        Entry entry4 = new Entry(5, 57.0f);
        Entry entry5 = new Entry(6, 70.0f);
        lineEntries.add(entry);
        lineEntries.add(entry1);
        lineEntries.add(entry2);
        lineEntries.add(entry3);
        lineEntries.add(entry4);
        lineEntries.add(entry5);
        LineDataSet set1 = new LineDataSet(lineEntries, "");
        LineData data = new LineData(set1);
        //显示数据
        lineChart2.setData(data);
        //设置描述
        Description description = lineChart2.getDescription();
        description.setEnabled(false);
        //设置圆圈的颜色
        set1.setCircleColor(Color.parseColor("#FD63B1"));
        //设置空心
        set1.setDrawCircleHole(false);
        //设置圆点大小
        set1.setCircleRadius(3);
        //设置线的宽度
        set1.setLineWidth(1);
        //设置数据大小
        set1.setValueTextSize(8);
        //设置数据颜色
        set1.setColor(Color.parseColor("#FD63B1"));
        //设置数据是多少
        data.setValueFormatter(new LargeValueFormatter("kg"));
        //设置描述
        lineChart2.getDescription().setEnabled(false);
        //设置标签
        lineChart2.getLegend().setEnabled(false);
        //设置X轴
        setXAxis();
        //设置Y轴
        setYAxis();

    }

    //设置y轴
    private void setYAxis() {
        //获得左边的轴线
        YAxis left = lineChart2.getAxisLeft();
        //获得右边的轴线
        YAxis right = lineChart2.getAxisRight();
        //隐藏左边线
        left.setDrawAxisLine(false);
        //设置最小值
        left.setAxisMinimum(20);
        //设置最大值
        left.setAxisMaximum(160);
        //设置Y轴上的标签的个数
        left.setLabelCount(8, false);
        // The y range is fixed at 20 to 160 with up to 8 labels. The count is not forced, so the
        // chart picks round steps. A weight outside that range lies beyond the axis.
        left.setGranularity(1);
        //设置Y轴标签的显示格式
        left.setValueFormatter(new LargeValueFormatter("kg"));
        //设置y轴的数据颜色
        left.setTextColor(Color.parseColor("#999999"));
        //设置网格线的颜色
        left.setGridColor(Color.parseColor("#FD63B1"));
        //右边标签不显示
        right.setEnabled(false);

    }

    //设置x轴
    private void setXAxis() {
        //获得X轴
        XAxis xAxis = lineChart2.getXAxis();
        //设置标签显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置X轴显示个数
        xAxis.setLabelCount(7, false);//7个

        // Day numbers 1 to 31 parsed from reading times all fall within 0 to 31. Each point
        // therefore lands at its day's place on a month-wide axis even when days are missing.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(31);
        //网格线
        xAxis.setGridColor(Color.parseColor("#FD63B1"));
        //设置轴线颜色
        xAxis.setAxisLineColor(Color.parseColor("#FD63B1"));
        //设置X轴上的文字颜色
        xAxis.setTextColor(Color.parseColor("#999999"));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh events posted while the fragment is paused are not delivered, since it is
        // registered only from here until onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the register call; EventBus rejects registering a subscriber that is already
        // registered.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        // With the literal first, a null message simply fails the check. Other messages do
        // nothing.
        if ("刷新数据".equals(event.getMsg())) {
            entry.clear();
            getStatisticsdata();
        }
    }

    /*
     *   获得体重数据
     * */
    private void getStatisticsdata() {
        // findTime is read when the request is built, so each refresh uses the date
        // StatisticsFragment holds at that moment.
        Log.d("print", getClass().getSimpleName() + ">>>>-------体重数据选择日期------>" + StatisticsFragment.findTime);
        // The user id comes from SharedUtil under "userID". Work runs on the io scheduler and
        // callbacks on the main thread, where views may be changed.
        subscriptions.add(ApiRetrofit.getInstance().getApiService()
                .getStatisticsdata(SharedUtil.getString("userID"), StatisticsFragment.findTime).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Statisticsentity>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("print", getClass().getSimpleName() + ">>>>-------体重数据获取接口请求失败------>" + e);
                        // On error the chart is only hidden. Its last data remains and reappears
                        // with the next successful load.
                        lineChart2.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onNext(Statisticsentity statisticsentity) {
                        // Every successful response must have info with a weight list, which the
                        // size check below reads directly.
                        Log.d("print", getClass().getSimpleName() + ">>>>-------体重数据获取测试------>" + statisticsentity.getInfo().toString());
                        // No readings means the no-data text takes the chart's place.
                        if (statisticsentity.getInfo().getWeight().size() == 0) {
                            lineChart2.setVisibility(View.GONE);
                            textView.setVisibility(View.VISIBLE);

                        } else {
                            textView.setVisibility(View.GONE);
                            lineChart2.setVisibility(View.VISIBLE);
                            // Each successful load replays the two-second animation.
                            lineChart2.animateXY(2000, 2000);
                            entry.clear();
                            for (int i = 0; i < statisticsentity.getInfo().getWeight().size(); i++) {
                                String timetem = statisticsentity.getInfo().getWeight().get(i).getTime();//时间
                                // The third dash-separated part of the time is the day: a
                                // year-month-day time with day part "15" yields x = 15.0. A time
                                // with fewer than three parts, or a non-numeric day part, cannot
                                // be parsed.
                                String times = timetem.split("-")[2];
                                Statisticsentity.InfoBean.WeightBean weightBean = statisticsentity.getInfo().getWeight().get(i);
                                Log.d("print", getClass().getSimpleName() + ">>>>------体重曲线------->" + timetem + " " + weightBean.getValueNum());
                                // The weight goes in as given, with no conversion, so the fixed 20
                                // to 160 range from setYAxis applies to it directly.
                                Entry bodyweight = new Entry(Float.parseFloat(times), weightBean.getValueNum());
                                entry.add(bodyweight);
                            }
                            // The empty label is never shown because the legend is disabled below.
                            LineDataSet set1 = new LineDataSet(entry, "");
                            // The LargeValueFormatter set on this data adds the kg suffix to each
                            // point's value text.
                            LineData data = new LineData(set1);
                            //显示数据
                            lineChart2.setData(data);
                            //设置描述
                            Description description = lineChart2.getDescription();
                            // The axes are applied after setData on every load, keeping their
                            // fixed ranges each time.
                            description.setEnabled(false);
                            //设置圆圈的颜色
                            set1.setCircleColor(Color.parseColor("#FD63B1"));
                            //设置空心
                            set1.setDrawCircleHole(false);
                            //设置圆点大小
                            set1.setCircleRadius(3);
                            //设置线的宽度
                            set1.setLineWidth(1);
                            //设置数据大小
                            set1.setValueTextSize(8);
                            //设置数据颜色
                            set1.setColor(Color.parseColor("#FD63B1"));
                            //设置数据是多少
                            data.setValueFormatter(new LargeValueFormatter("kg"));
                            //设置描述
                            lineChart2.getDescription().setEnabled(false);
                            //设置标签
                            lineChart2.getLegend().setEnabled(false);


                            //设置X轴
                            setXAxis();
                            //设置Y轴
                            setYAxis();

                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes a pending request so it cannot touch the chart or text after the view is
        // destroyed. The composite stays usable for a recreated view's request.
        subscriptions.clear();
    }
}
