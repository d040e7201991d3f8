/*
 * Loads the current user's mood entries for the date held in StatisticsFragment.findTime from the
 * statistics API. The entries fill a RecyclerView, and a "no record" text replaces the list when
 * the request fails or returns no moods. The view setup creates the adapter and starts the first
 * load. While resumed, a "刷新数据" EventBus message clears the adapter and runs the load again.
 */
package com.elredor.goodbaby.view.main.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.adapter.MoodAdapter;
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

public class MoodFragment extends Fragment {

    private RecyclerView rcMoodView;
    private List<Statisticsentity.InfoBean.MoodBean> datas = new ArrayList<>();
    private MoodAdapter moodAdapter;
    private TextView textView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mood, container, false);
        rcMoodView = view.findViewById(R.id.rcMoodView);
        textView = view.findViewById(R.id.norecord);
        // The adapter is attached before the first request starts, so onNext always has a
        // moodAdapter to fill.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rcMoodView.setLayoutManager(manager);
        moodAdapter = new MoodAdapter(getContext());
        rcMoodView.setAdapter(moodAdapter);

        // A fresh request runs every time the view is created, not only once per fragment.
        getStatisticsdata();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);// 注册订阅者
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);// 解除绑定
    }

    //收到来自于主线程或ui线程的事件消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {

        // Clears the adapter before reloading; onNext then replaces the rows with setDatas, so
        // overlapping reloads do not duplicate them.
        if ("刷新数据".equals(event.getMsg())) {
            moodAdapter.refresh();
            getStatisticsdata();
        }

    }

    /**
     * Sends the request on the io scheduler and delivers the result on the main thread, so the
     * callbacks can change view visibility. The user id comes from SharedUtil under "userID", and
     * findTime is read when the call is made, so a reload picks up a newly chosen date.
     */
    private void getStatisticsdata() {
        Log.d("print", this.getClass().getSimpleName()+">>>>-------心情数据选择日期------>" +StatisticsFragment.findTime);
        ApiRetrofit.getInstance().getApiService().getStatisticsdata(SharedUtil.getString("userID"), StatisticsFragment.findTime).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Statisticsentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("print", this.getClass().getSimpleName()+">>>>-------统计数据获取接口请求失败------>" + e);
                        rcMoodView.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(Statisticsentity statisticsentity) {
                        Log.d("print", this.getClass().getSimpleName()+">>>>-------统计数据获取测试------>" + statisticsentity.getInfo().toString());
                        // When the response holds zero moods, only the text is shown. Otherwise
                        // the two views swap visibility and the adapter receives the new list.
                        if (statisticsentity.getInfo().getMood().size() == 0) {
                            rcMoodView.setVisibility(View.GONE);
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            textView.setVisibility(View.GONE);
                            rcMoodView.setVisibility(View.VISIBLE);
                            moodAdapter.setDatas(statisticsentity.getInfo().getMood());

                        }

                    }
                });
    }
}
