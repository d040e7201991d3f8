/*
 * Draws the body temperature readings for the date held in StatisticsFragment.findTime as a line
 * chart, or shows a no-data text in its place. A request goes out when the view is created. It
 * goes out again whenever a FirstEvent carrying the refresh message arrives, and such events are
 * received only between onResume and onPause, while the fragment is registered on EventBus. Each
 * reading becomes a point whose x is the day number taken from its time and whose y is its value.
 * The styling and both axes are applied again after every load, and pending requests live in a
 * CompositeSubscription that onDestroyView clears.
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
import com.github.mikephil.charting.formatter.ValueFormatter;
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

public class TempFragment extends Fragment {
    //请求的订阅，视图销毁时取消
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Shares its place with textView: each response or failure leaves exactly one of the two
     * visible.
     */
    private LineChart lineChart1;
    /**
     * Points of the last load. Each response clears it before adding its points, so neither a
     * recreated view nor two overlapping refreshes stack old points under new ones.
     */
    List<Entry> entry = new ArrayList<>();
    private TextView textView;

    public TempFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temp, container, false);
        textView= view.findViewById(R.id.nodata);
        lineChart1 = view.findViewById(R.id.tempLc);
        getStatisticsdata();
        return view;
    }

    /**
     * Plots six fixed sample readings on days 1 to 6, with the same style and axes as a real load.
     */
    public void initLineChart() {
        //设置动画
        lineChart1.animateXY(2000, 2000);
        List<Entry> lineEntries = new ArrayList<>();

        Entry entry = new Entry(1, 37.0f);
        Entry entry1 = new Entry(2, 36.5f);
        Entry entry2 = new Entry(3, 36.7f);
        Entry entry3 = new Entry(4, 37.3f);
        Entry entry4 = new Entry(5, 36.5f);
        Entry entry5 = new Entry(6, 37.0f);
        lineEntries.add(entry);
        lineEntries.add(entry1);
        lineEntries.add(entry2);
        lineEntries.add(entry3);
        lineEntries.add(entry4);
        lineEntries.add(entry5);


        LineDataSet set1 = new LineDataSet(lineEntries, "");
        LineData data = new LineData(set1);

        // This formatter would print "1" for every value, but the LargeValueFormatter set later on
        // the same data replaces it, so the values show with the °C suffix.
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "1";
            }

        });
        //显示数据
        lineChart1.setData(data);
        //设置描述
        Description description = lineChart1.getDescription();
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
        set1.setValueTextSize(9);
        //设置数据颜色
        set1.setColor(Color.parseColor("#FD63B1"));
        //设置数据是多少
        data.setValueFormatter(new LargeValueFormatter("°C"));
        //设置描述
        lineChart1.getDescription().setEnabled(false);
        //设置标签
        lineChart1.getLegend().setEnabled(false);
        //设置X轴
        setXAxis();
        //设置Y轴
        setYAxis();

    }

    //设置y轴
    private void setYAxis() {
        //获得左边的轴线
        YAxis left = lineChart1.getAxisLeft();
        //获得右边的轴线
        YAxis right = lineChart1.getAxisRight();
        //隐藏左边线
        left.setDrawAxisLine(false);
        //设置最小值
        left.setAxisMinimum(33);
        //设置最大值
        left.setAxisMaximum(43);
        //设置Y轴上的标签的个数
        left.setLabelCount(5, true);
        // The label count is forced to 5 across the fixed range of 33 to 43, so labels are spread
        // evenly every 2.5: 33, 35.5, 38, 40.5 and 43. Readings outside that range are not brought
        // into view.
        left.setGranularity(1);
        //设置Y轴标签的显示格式
        left.setValueFormatter(new LargeValueFormatter("°C"));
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
        XAxis xAxis = lineChart1.getXAxis();
        //设置标签显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置X轴显示个数
        xAxis.setLabelCount(7, false);//7个
        // The range 0 to 31 holds every day number parsed from reading times. Each point therefore
        // sits at its own day's position, whichever days are missing.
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
        // Being registered only while resumed means a refresh posted while the fragment is paused
        // does not reach it. The chart keeps its last load until the next event or the next view
        // creation.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with the register in onResume, since EventBus throws when an already
        // registered subscriber registers again.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        // Calling equals on the literal keeps a null message from throwing. Any other message is
        // ignored.
        if ("刷新数据".equals(event.getMsg())) {
            entry.clear();
            getStatisticsdata();
        }

    }

    /*
     *   获得体温数据
     * */
    private void getStatisticsdata() {
        // findTime is a static field read at the moment of the request, so each refresh uses
        // whatever date StatisticsFragment holds then.
        Log.d("print",getClass().getSimpleName()+">>>>-----体温数据选择的日期-------->"+StatisticsFragment.findTime);
        // The user id is read from SharedUtil under "userID". The call runs on the io scheduler
        // and reports on the main thread, where the views are changed.
        subscriptions.add(ApiRetrofit.getInstance().getApiService()
                .getStatisticsdata(SharedUtil.getString("userID"), StatisticsFragment.findTime).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Statisticsentity>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("print",getClass().getSimpleName()+">>>>-------温度数据获取接口请求失败------>"+e);
                        // The chart is hidden, not emptied, so earlier data stays in it out of
                        // sight until a later success shows it again.
                        lineChart1.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onNext(Statisticsentity statisticsentity) {
                        // Relies on every successful response carrying info with a temperature
                        // list; both this log and the size check read it directly.
                        Log.d("print",getClass().getSimpleName()+">>>>-------温度曲线数据获取测试------>"+statisticsentity.getInfo().getTemperature().toString());
                        // For display, an empty list is treated like a failure: the no-data text
                        // replaces the chart.
                        if (statisticsentity.getInfo().getTemperature().size() == 0) {
                            lineChart1.setVisibility(View.GONE);
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            textView.setVisibility(View.GONE);
                            lineChart1.setVisibility(View.VISIBLE);
                            // Every successful load replays the two-second draw-in on both axes.
                            lineChart1.animateXY(2000, 2000);
                            entry.clear();
                            for (int i = 0; i < statisticsentity.getInfo().getTemperature().size(); i++) {
                                String timetem=statisticsentity.getInfo().getTemperature().get(i).getTime();//时间
                                // The time is split on "-" and its third part is taken as the day.
                                // A year-month-day time whose day part is "07" gives x = 7.0. The
                                // time needs at least three dash-separated parts and a numeric
                                // third part.
                                String times = timetem.split("-")[2];
                                Statisticsentity.InfoBean.TemperatureBean temperatureBean=statisticsentity.getInfo().getTemperature().get(i);
                                Log.d("print", getClass().getSimpleName() + ">>>>------体温曲线------->" + timetem+" "+temperatureBean.getValueNum());
                                // Points keep the order of the response: x is the day and y the
                                // reading's value.
                                Entry bodytemperature = new Entry(Float.parseFloat(times),temperatureBean.getValueNum());
                                entry.add(bodytemperature);
                            }
                            LineDataSet set1 = new LineDataSet(entry, "");
                            // The empty dataset label is never seen because the legend is disabled
                            // below. The LargeValueFormatter set on this data adds °C to each
                            // point's value text.
                            LineData data = new LineData(set1);
                            //显示数据
                            lineChart1.setData(data);
                            //设置描述
                            Description description = lineChart1.getDescription();
                            // The axes are set after setData on every load, so their fixed ranges
                            // hold each time.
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
                            set1.setValueTextSize(9);
                            //设置数据颜色
                            set1.setColor(Color.parseColor("#FD63B1"));
                            //设置数据是多少
                            data.setValueFormatter(new LargeValueFormatter("°C"));
                            //设置描述
                            lineChart1.getDescription().setEnabled(false);
                            //设置标签
                            lineChart1.getLegend().setEnabled(false);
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
        // Stops a pending request so its callbacks no longer touch the chart or text after the
        // view is gone. The composite stays usable for the request of a recreated view.
        subscriptions.clear();
    }
}
