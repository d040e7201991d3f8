/*
 * Loads one fixed page of entries from the API and shows them in a vertical RecyclerView; tapping
 * an entry opens EncyclopediaActivity for that entry's id. onCreateView wires the list, adapter
 * and click listener first and only then starts the request, so the response always finds an
 * adapter to fill. The request runs on the io scheduler and its callbacks run on the main thread,
 * where the adapter is touched. Each request is held in a CompositeSubscription that onDestroyView
 * clears, so a late response is dropped once the view is gone.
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
import com.elredor.goodbaby.adapter.EncyclopediaAdapter4;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.Encyclopediaentity;
import com.elredor.goodbaby.view.sonview.home.EncyclopediaActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TabFragment4 extends Fragment {
    //请求的订阅，视图销毁时取消
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private List<Encyclopediaentity.InfoBean> localImages = new ArrayList<>();
    private RecyclerView rcunscrambleView;
    private EncyclopediaAdapter4 encyclopediaAdapter4;
    public TabFragment4() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tab_fragmemt4, container, false);
        rcunscrambleView = view.findViewById(R.id.rcunscrambleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcunscrambleView.setLayoutManager(layoutManager);
        // Built before the request starts, because onNext hands its results to this instance.
        encyclopediaAdapter4 = new EncyclopediaAdapter4(getContext());
        rcunscrambleView.setAdapter(encyclopediaAdapter4);
        encyclopediaAdapter4.setOnItemClickListener(new EncyclopediaAdapter4.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, String articleId) {
                Intent intent = new Intent(getContext(), EncyclopediaActivity.class);
                intent.putExtra("title","试管解读");
                intent.putExtra("ArticleID",articleId);
                startActivity(intent);
            }
        });
        getunscramblelist();
        return view;
    }

    /*
     *   试管解读 获取列表数据接口
     * */
    public void getunscramblelist() {
        // The arguments are fixed, so every call asks for the same page.
        subscriptions.add(ApiRetrofit.getInstance().getApiService()
                .getprogestation(1, 20, 4).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Encyclopediaentity>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is printed and told with a toast. The list keeps
                        // whatever it already shows.
                        System.out.println(e);
                        Toast.makeText(getContext(), "网络故障，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Encyclopediaentity encyclopediaentity) {
                        System.out.println(encyclopediaentity.toString());
                        Log.d("print",getClass().getSimpleName()+">>>>------------->"+encyclopediaentity.toString());
                        // Only a code of 1 passes results to the adapter. Any other code leaves
                        // the list as it was and shows no message.
                        if (encyclopediaentity.getCode() == 1) {
                            encyclopediaAdapter4.addDatas(encyclopediaentity.getInfo());
                        }

                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() unsubscribes the pending request. Unlike unsubscribe(), it leaves the composite
        // usable, so the request added by a later onCreateView is still tracked.
        subscriptions.clear();
    }
}
