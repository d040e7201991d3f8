/*
 * Shows one ranking list, fetched from the API for a page and a type passed as fragment arguments,
 * in a list backed by an ItemAdapter. It has to be created through getInstance, because
 * onCreateView reads both arguments and getArguments() returns null when none were set.
 */
package com.elredor.goodbaby.view.sonview.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.adapter.ItemAdapter;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.Scoreentitys;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 射手榜
 */
public class AssistsFrangment extends Fragment {

    /**
     * Created in onCreateView and filled once the response arrives.
     */
    private ItemAdapter itemAdapter;

    public static AssistsFrangment getInstance(String page, String type) {
        AssistsFrangment fragment = new AssistsFrangment();
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assists, container, false);
        RecyclerView rcAssists = view.findViewById(R.id.rcAssists);
        rcAssists.setLayoutManager(new LinearLayoutManager(getActivity()));
        itemAdapter = new ItemAdapter(getContext());
        rcAssists.setAdapter(itemAdapter);
        // Loaded once per view creation; there is no refresh path.
        getlistDatas(getArguments().getString("page"), getArguments().getString("type"));
        return view;
    }

    /**
     * 获取射手榜
     */
    private void getlistDatas(String page, String type) {
        // Always asks for the first page of 20 rows; in this call type is passed before page.
        ApiRetrofit.getInstance().getApiService().getlistDatas("1", "20", type, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Scoreentitys>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, so the list stays empty.
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(Scoreentitys scoreentitys) {
                        Log.d("print", getClass().getSimpleName() + ">>>>----射手榜--------->" + scoreentitys);
                        // Only code 1 counts as success; any other code leaves the list as it was.
                        if (scoreentitys.getCode() == 1) {
                            itemAdapter.setDatas(scoreentitys.getInfo());
                        }
                    }
                });
    }
}
