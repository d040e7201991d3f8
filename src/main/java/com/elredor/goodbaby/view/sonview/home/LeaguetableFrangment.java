/*
 * Shows a league-table list, fetched from the API for a page and a type passed as fragment
 * arguments, in a list backed by a LeaguetableAdapter. It has to be created through getInstance,
 * because onCreateView reads both arguments and getArguments() returns null when none were set.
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
import com.elredor.goodbaby.adapter.LeaguetableAdapter;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.Scoreentity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 积分榜
 */
public class LeaguetableFrangment extends Fragment {

    /**
     * Created in onCreateView and filled once the response arrives.
     */
    private LeaguetableAdapter leaguetableAdapter;

    public static LeaguetableFrangment getInstance(String page, String type) {
        LeaguetableFrangment fragment = new LeaguetableFrangment();
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaguetable, container, false);
        RecyclerView rcLeaguetable = view.findViewById(R.id.rcLeaguetable);
        rcLeaguetable.setLayoutManager(new LinearLayoutManager(getActivity()));
        leaguetableAdapter = new LeaguetableAdapter(getContext());
        rcLeaguetable.setAdapter(leaguetableAdapter);
        // Loaded once per view creation; nothing here fetches it again.
        getlistData(getArguments().getString("page"), getArguments().getString("type"));
        return view;
    }

    /**
     * 获取积分榜
     */
    private void getlistData(String page, String type) {
        // Always asks for the first page of 20 rows; in this call type is passed before page.
        ApiRetrofit.getInstance().getApiService().getlistData("1", "20", type, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Scoreentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed; the table stays empty and the user sees no
                        // message.
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(Scoreentity scoreentity) {
                        Log.d("print", getClass().getSimpleName() + ">>>>----积分榜--------->" + scoreentity);
                        // Only code 1 fills the table; any other code leaves it unchanged.
                        if (scoreentity.getCode() == 1) {
                            leaguetableAdapter.setDatas(scoreentity.getInfo());
                        }
                    }
                });
    }
}
