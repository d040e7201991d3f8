/*
 * Lists articles page by page with pull-to-refresh and load-more. The page field is shared across
 * requests: each request sends the current page with a size of 10, and each request that completes
 * without error advances page by one, so the next load-more asks for the following page. Refresh
 * resets page to 1 and clears the adapter before asking again. Results are handled on the main
 * thread, where they append rows, show an empty or network-failure message, or tell the refresh
 * layout whether more data exists. Tapping a row opens the detail screen with that article's ID.
 */
package com.elredor.goodbaby.view.sonview.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elredor.goodbaby.R;
import com.elredor.goodbaby.adapter.HomeAdapter;
import com.elredor.goodbaby.api.ApiRetrofit;
import com.elredor.goodbaby.entity.Articleentity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreActivity extends AppCompatActivity {
    private RecyclerView rlknowledge;
    private HomeAdapter homeAdapter;
    private RefreshLayout refreshLayout;
    /**
     * Next page to request, starting at 1. It is incremented only in onCompleted.
     */
    private int page = 1;
    private TextView tv_no_date;
    private ProgressBar bufferid;
    private ImageView icon_novisitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Dark status bar icons over a light background, available from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_no_date=findViewById(R.id.tv_no_date);
        icon_novisitor=findViewById(R.id.image_no_visitor);
        bufferid=findViewById(R.id.bufferid);

        /**
         * 知识推送
         */
        rlknowledge = findViewById(R.id.rlknowledge);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MoreActivity.this);
        rlknowledge.setLayoutManager(layoutManager);
        homeAdapter = new HomeAdapter(MoreActivity.this);
        rlknowledge.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, String articleID) {
                Intent intent = new Intent(MoreActivity.this, DetailsActivity.class);
                intent.putExtra("ArticleID", articleID);
                startActivity(intent);
            }
        });

        // The first page is requested before refreshLayout is looked up. Its callbacks are posted
        // to the main thread, so they run after onCreate has assigned the field.
        getknowledgelist();
        refreshLayout = findViewById(R.id.refreshLayout);
        // Lets the header be pulled to 1.5 times its height.
        refreshLayout.setHeaderMaxDragRate(1.5f);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before clearing the adapter so that the request that follows asks for the
                // first page again.
                page = 1;
                homeAdapter.refresh();
                getknowledgelist();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sends the current page, which the last completed request has already advanced.
                getknowledgelist();
            }
        });
    }

    /**
     * 获取知识推送列表
     */
    public void getknowledgelist() {
        ApiRetrofit.getInstance().getApiService().getArticleList(page + "", "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Articleentity>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so onNext still sees the page number that was just
                        // requested. Example: the first load sends page 1, onNext sees page 1,
                        // then page becomes 2 and the next load-more sends 2.
                        page++;
                        refreshLayout.finishRefresh();
                        bufferid.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends both refresh and load-more as failed, hides the list and shows the
                        // failure image and message. Page is not advanced here, so a retry asks
                        // for the same page.
                        System.out.println(e);
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        icon_novisitor.setImageResource(R.drawable.icon_refreshfailed);
                        icon_novisitor.setVisibility(View.VISIBLE);
                        tv_no_date.setText("网络故障，请检查网络后下拉刷新");
                        tv_no_date.setVisibility(View.VISIBLE);
                        bufferid.setVisibility(View.GONE);
                        rlknowledge.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Articleentity articleentity) {
                        System.out.println(articleentity.toString());
                        Log.d("print", this.getClass().getSimpleName() + ">>>>------------->" + articleentity.toString());
                        if (articleentity.getCode() == 1) {
                            // A non-empty page is appended below the rows already shown.
                            if (articleentity.getInfo().size() != 0) {
                                tv_no_date.setVisibility(View.GONE);
                                icon_novisitor.setVisibility(View.GONE);
                                rlknowledge.setVisibility(View.VISIBLE);
                                homeAdapter.addDatas(articleentity.getInfo());
                                refreshLayout.finishLoadMore();
                            } else {
                                // An empty result on page 1 means there are no articles at all, so
                                // the empty-state view replaces the list. On a later page it only
                                // means the end was reached.
                                if (page==1){
                                    icon_novisitor.setImageResource(R.drawable.icon_novisitor);
                                    icon_novisitor.setVisibility(View.VISIBLE);
                                    tv_no_date.setText("暂无数据");
                                    tv_no_date.setVisibility(View.VISIBLE);
                                    rlknowledge.setVisibility(View.GONE);
                                }else {
                                    //没有更多文章
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // A non-success code ends load-more as failed without changing which
                            // views are visible.
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

}
