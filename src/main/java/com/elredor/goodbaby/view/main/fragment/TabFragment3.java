/*
 * Lists a third encyclopedia category in a vertical RecyclerView and opens an article screen on
 * tap. onCreateView sets the adapter and click listener, then makes one request with the arguments
 * 1, 20 and 3; only that last argument and the title set the three tab fragments apart. When the
 * reply's code is 1 its info is passed to the adapter on the main thread. The request is stored in
 * a CompositeSubscription cleared in onDestroyView, so no callback reaches a destroyed view.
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
import com.elredor.goodbaby.adapter.EncyclopediaAdapter3;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.Encyclopediaentity;
import com.elredor.goodbaby.view.sonview.home.EncyclopediaActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TabFragment3 extends Fragment {
    //请求的订阅，视图销毁时取消
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private RecyclerView rcinfertilityView;
    private List<Encyclopediaentity.InfoBean> localImages = new ArrayList<>();
    private EncyclopediaAdapter3 encyclopediaAdapter3;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_tab_fragment3, container, false);
        rcinfertilityView = view.findViewById(R.id.rcinfertilityView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rcinfertilityView.setLayoutManager(linearLayoutManager);
        // Set up before getinfertilitylist runs, so the reply always has an adapter to fill.
        encyclopediaAdapter3 = new EncyclopediaAdapter3(getContext());
        rcinfertilityView.setAdapter(encyclopediaAdapter3);
        encyclopediaAdapter3.setOnItemClickListener(new EncyclopediaAdapter3.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, String ArticleID) {
                // The article screen receives this tab's fixed title and the ArticleID given by
                // the adapter for the tapped row.
                Intent intent = new Intent(getContext(), EncyclopediaActivity.class);
                intent.putExtra("title","不育不孕");
                intent.putExtra("ArticleID",ArticleID);
                startActivity(intent);
            }
        });

        getinfertilitylist();

        return view;
    }

    public void getinfertilitylist() {

        // Held by subscriptions so it is cancelled with the view; the IO scheduler does the work
        // and the main thread gets the callbacks.
        subscriptions.add(ApiRetrofit.getInstance().getApiService().getprogestation(1, 20, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Encyclopediaentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        // Errors are printed and a short toast is shown; the list stays unchanged.
                        Toast.makeText(getContext(), "网络故障，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Encyclopediaentity encyclopediaentity) {
                        System.out.println(encyclopediaentity.toString());
                        Log.d("print", this.getClass().getSimpleName() + ">>>>------------->" + encyclopediaentity.toString());
                        // A reply with any code other than 1 is logged and otherwise skipped.
                        if (encyclopediaentity.getCode() == 1){
                            encyclopediaAdapter3.addDatas(encyclopediaentity.getInfo());
                        }

                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() unsubscribes held requests yet leaves the composite open, so a recreated view
        // can add its new request.
        subscriptions.clear();
    }
}
