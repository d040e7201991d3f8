/*
 * Shows menstrual flow records from Statisticsentity as rows of a time label and a star rating.
 * setDatas replaces the list, addDatas appends and refresh clears, and each calls
 * notifyDataSetChanged so every visible row is bound again from datas. The holder keeps its own
 * reference to the row view alongside the views it binds.
 */
package com.elredor.goodbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.entity.Statisticsentity;

import java.util.ArrayList;
import java.util.List;

/**
 * 经量
 */
public class FlowAdapter extends RecyclerView.Adapter<FlowAdapter.MyViewHolder> {

    private Context context;
    //数据源
    private List<Statisticsentity.InfoBean.TrafficBean> datas;

    private OnItemClickListener onItemClickListener;

    //设置监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Starts with an empty list, so there are no rows and addDatas can append before setDatas.
     */
    public FlowAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * 跟新数据
     *
     * @param datas
     */
    public void setDatas(List<Statisticsentity.InfoBean.TrafficBean> datas) {
        // Keeps the caller's list itself, so addDatas and refresh later change that list; a null
        // list makes getItemCount throw.
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param datas
     */
    public void addDatas(List<Statisticsentity.InfoBean.TrafficBean> datas) {
        // Appends to the current list; an unmodifiable list from setDatas makes addAll throw.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void refresh() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_flow, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if(position==datas.size()){
            holder.itemView.setVisibility(View.GONE);
        }else {
            //连经时间
            holder.flowdata.setText(datas.get(position).getTime());

            // getValueNum goes to setRating unscaled, so a value of 2 shows two stars.
            holder.ratingflow.setRating(datas.get(position).getValueNum());//评分

        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView flowdata;
        RatingBar ratingflow;
        /**
         * This field shadows ViewHolder.itemView; the constructor assigns it the same view, so
         * both refer to one row view.
         */
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.itemView=itemView;
            flowdata = (TextView) itemView.findViewById(R.id.tv_flow_data);
            ratingflow = (RatingBar) itemView.findViewById(R.id.ratingFlow);
            // Row clicks arrive at this holder, but its onClick takes no action.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // clicks on these items trigger no action
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position, String articleId);
    }
}
