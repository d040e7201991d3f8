// Stand-in for SmartRefreshLayout: SwipeRefreshLayout's pull-to-refresh plus load-more when the RecyclerView child shows its last item.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private OnLoadMoreListener onLoadMoreListener;
    //正在加载更多
    private boolean loadingMore;
    //没有更多数据
    private boolean noMoreData;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    checkLoadMore(recyclerView);
                }
            });
        }
    }

    //滑到最后一项时加载更多
    private void checkLoadMore(RecyclerView recyclerView) {
        if (onLoadMoreListener == null || loadingMore || noMoreData || recyclerView.getAdapter() == null
                || recyclerView.getChildCount() == 0) {
            return;
        }
        View last = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        if (recyclerView.getChildAdapterPosition(last) == recyclerView.getAdapter().getItemCount() - 1) {
            loadingMore = true;
            onLoadMoreListener.onLoadMore(this);
        }
    }

    /** 下拉可超出触发距离的比例 */
    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        // Approximated with SwipeRefreshLayout's slingshot distance of 64 dp times the rate, e.g.
        // rate 2 at density 3 gives 384 px.
        setSlingshotDistance((int) (64 * rate * getResources().getDisplayMetrics().density));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新后可以重新加载更多
                noMoreData = false;
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored; SmartRefreshLayout passes it on to its header.
        return finishRefresh();
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loadingMore = false;
        noMoreData = true;
        //提示没有更多数据
        Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
        return this;
    }
}
