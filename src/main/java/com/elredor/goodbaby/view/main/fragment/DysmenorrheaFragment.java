/*
 * Shows the dysmenorrhea entries from the logged-in user's statistics, fetched for the period in
 * StatisticsFragment.findTime. When the list is empty or the request fails, a no-record label
 * takes its place. Data is fetched once when the view is built and again on each "刷新数据" event that
 * arrives over EventBus while the fragment is resumed; the adapter's refresh() is called before
 * that second fetch. The request runs on the IO scheduler and its result is handled on the main
 * thread, where the views change.
 */
package com.elredor.goodbaby.view.main.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.adapter.DysmenorrheaAdapter;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.FirstEvent;
import com.elredor.goodbaby.entity.Statisticsentity;
import com.elredor.goodbaby.util.SharedUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 痛经一览Fragment
 */
public class DysmenorrheaFragment extends Fragment {

    private RecyclerView rcDysView;
    private DysmenorrheaAdapter dysmenorrheaAdapter;
    /**
     * The no-record label, made visible in place of the list.
     */
    private TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dysmenorrhea, container, false);
        rcDysView = view.findViewById(R.id.rcDysView);
        textView = view.findViewById(R.id.norecord);
        rcDysView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dysmenorrheaAdapter = new DysmenorrheaAdapter(getContext());
        rcDysView.setAdapter(dysmenorrheaAdapter);
        // The first load happens with the view, before the fragment has registered for events.
        getStatisticsdata();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so a refresh event posted while this fragment is paused
        // is not received and not replayed later.
        EventBus.getDefault().register(this);// 注册订阅者
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here balances the register call in onResume across pause and resume
        // cycles; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().unregister(this);// 解除绑定
    }

    //收到来自于主线程或ui线程的事件消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        // Putting the constant first means a null message simply fails the test.
        if ("刷新数据".equals(event.getMsg())) {
            dysmenorrheaAdapter.refresh();
            getStatisticsdata();
        }
    }

    private void getStatisticsdata() {
        // findTime is a static field of StatisticsFragment, so this list covers whatever period
        // that fragment last set; an unset userID is read as null and passed as is.
        ApiRetrofit.getInstance().getApiService().getStatisticsdata(SharedUtil.getString("userID"), StatisticsFragment.findTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Statisticsentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("print", getClass().getSimpleName() + ">>>>-------痛经数据获取接口请求失败------>" + e);
                        // A failed request is shown the same way as an empty result.
                        rcDysView.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(Statisticsentity statisticsentity) {
                        // Only the dysmenorrhea part of the shared statistics response is used
                        // here.
                        if (statisticsentity.getInfo().getDysmenorrhea().size() == 0) {
                            rcDysView.setVisibility(View.GONE);
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            textView.setVisibility(View.GONE);
                            rcDysView.setVisibility(View.VISIBLE);
                            // The list is swapped back in for the label, in case an earlier empty
                            // result or failure had hidden it.
                            dysmenorrheaAdapter.setDatas(statisticsentity.getInfo().getDysmenorrhea());
                        }
                    }
                });
    }
}
