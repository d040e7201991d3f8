/*
 * Lists the love records for the date chosen in StatisticsFragment and shows either the list or a
 * "no record" text. getStatisticsdata requests them with the stored "userID" and
 * StatisticsFragment.findTime, on the io scheduler, and its callbacks update the views on the main
 * thread. The data is loaded once when the view is built and again on each "刷新数据" FirstEvent
 * received while the fragment is resumed, because EventBus registration lasts from onResume to
 * onPause. Tapping a row opens LovelDetailsActivity.
 */
package com.elredor.goodbaby.view.main.fragment;

import android.content.Intent;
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
import com.elredor.goodbaby.adapter.LovelAdapter;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.FirstEvent;
import com.elredor.goodbaby.entity.Statisticsentity;
import com.elredor.goodbaby.util.SharedUtil;
import com.elredor.goodbaby.view.sonview.home.LovelDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 爱爱一览Fragment
 */
public class LoveLFragment extends Fragment {
    private LovelAdapter lovelAdapter;
    private RecyclerView rclovelView;
    private List<Statisticsentity.InfoBean.MakeLoveBean> datas=new ArrayList<> ();
    /**
     * Shown in place of the list when the request fails or returns no love records.
     */
    private TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_lovel, container, false);
        rclovelView=view.findViewById(R.id.rcLoveLView);
        textView=view.findViewById(R.id.norecord);
        LinearLayoutManager layoutManager =new LinearLayoutManager(getActivity());
        rclovelView.setLayoutManager(layoutManager);
        lovelAdapter=new LovelAdapter(getContext());
        // The adapter is attached before the first request, so the response has somewhere to put
        // its rows.
        rclovelView.setAdapter(lovelAdapter);
        lovelAdapter.setOnItemClickListener(new LovelAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, String time) {
                Intent intent = new Intent(getContext(), LovelDetailsActivity.class);
                Log.d("print", getClass().getSimpleName()+">>>>-----时间值-------->"+time);
                // The clicked item's time is passed on as the "time" extra for the details screen.
                intent.putExtra("time",time);
                startActivity(intent);
            }
        });
        // The first load runs as soon as the views exist, before any refresh event can arrive.
        getStatisticsdata();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so the fragment only receives refresh events while it
        // is resumed and is never registered twice.
        EventBus.getDefault().register(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event){
        // Only the "刷新数据" message reloads. The adapter is emptied first, and the response then
        // replaces its rows, so two overlapping reloads do not stack.
        if ("刷新数据".equals(event.getMsg()))
        {
            lovelAdapter.refresh();
            getStatisticsdata();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
    /**
     * findTime is read at call time, so a reload after StatisticsFragment changes that field asks
     * for the new date.
     */
    private void getStatisticsdata(){
        Log.d("print", getClass().getSimpleName()+">>>>-------爱爱数据选择日期------>"+StatisticsFragment.findTime);
        ApiRetrofit.getInstance().getApiService().getStatisticsdata(SharedUtil.getString("userID"), StatisticsFragment.findTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Statisticsentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the same no-record text as an empty result.
                        Log.d("print", getClass().getSimpleName()+">>>>-------爱爱数据获取接口请求失败------>"+e);
                        rclovelView.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onNext(Statisticsentity statisticsentity) {
                        Log.d("print", getClass().getSimpleName()+">>>>-------爱爱数据获取测试------>"+statisticsentity.getInfo().toString());
                        // An empty love list shows the "no record" text instead of the list.
                        if (statisticsentity.getInfo().getMakeLove().size()==0){
                            rclovelView.setVisibility(View.GONE);
                            textView.setVisibility(View.VISIBLE);
                        }else {
                            rclovelView.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.GONE);
                            // setDatas replaces the adapter's rows, so a second response does
                            // not add its rows on top of the first.
                            lovelAdapter.setDatas(statisticsentity.getInfo().getMakeLove());
                        }

                    }
                });


    }
}
