/*
 * Lists one encyclopedia category in a vertical RecyclerView and opens an article screen when an
 * item is tapped. onCreateView sets up the adapter and its click listener, then starts a single
 * request with the arguments 1, 20 and 1; of the three tab fragments, only the last argument and
 * the title differ. A reply whose code is 1 is handed to the adapter on the main thread. The
 * request is held in a CompositeSubscription that is cleared in onDestroyView, so a reply arriving
 * after the view is gone is not delivered.
 */
package com.elredor.goodbaby.view.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.adapter.EncyclopediaAdapter;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.Encyclopediaentity;
import com.elredor.goodbaby.view.sonview.home.EncyclopediaActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TabFragment1 extends Fragment {
    //请求的订阅，视图销毁时取消
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private RecyclerView rcProgestationView;
    private List<Encyclopediaentity.InfoBean> localImages = new ArrayList<>();
    private EncyclopediaAdapter encyclopediaAdapter;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_tab_fragment1, container, false);
        rcProgestationView = view.findViewById(R.id.rcProgestationView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rcProgestationView.setLayoutManager(linearLayoutManager);
        // The adapter exists before the request starts, so onNext always has a target.
        encyclopediaAdapter = new EncyclopediaAdapter(getContext());
        rcProgestationView.setAdapter(encyclopediaAdapter);
        encyclopediaAdapter.setOnItemClickListener(new EncyclopediaAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position,String ArticleID) {
                // The intent carries this tab's fixed title and the ArticleID the adapter passes
                // for the tapped item.
                Intent intent = new Intent(getContext(), EncyclopediaActivity.class);
                intent.putExtra("title","孕前准备");
                intent.putExtra("ArticleID",ArticleID);
                startActivity(intent);
            }
        });

        getprogestationlist();

        return view;
    }

    public void getprogestationlist() {

        // Added to subscriptions so that clearing it in onDestroyView unsubscribes this request;
        // callbacks run on the main thread, where touching the adapter is allowed.
        subscriptions.add(ApiRetrofit.getInstance().getApiService().getprogestation(1, 20, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Encyclopediaentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        // Any failure only prints the error and shows a short toast; the list is
                        // left as it was.
                        Toast.makeText(getContext(), "网络故障，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Encyclopediaentity encyclopediaentity) {
                        System.out.println(encyclopediaentity.toString());
                        Log.d("print", this.getClass().getSimpleName() + ">>>>------------->" + encyclopediaentity.toString());
                        // Replies with any other code are logged and otherwise ignored.
                        if (encyclopediaentity.getCode() == 1){
                            encyclopediaAdapter.addDatas(encyclopediaentity.getInfo());
                        }

                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() unsubscribes all held requests but keeps the composite usable, so the request
        // started by a recreated view can still be added to it.
        subscriptions.clear();
    }
}
