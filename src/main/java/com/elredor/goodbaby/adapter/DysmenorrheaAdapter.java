/*
 * Shows dysmenorrhea records from Statisticsentity as rows, each with the record's time as text
 * and its value as a star rating. The list is replaced by setDatas, extended by addDatas or
 * emptied by refresh, and each of these calls notifyDataSetChanged, so every visible row is bound
 * again from datas.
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
 * 痛经记录
 */
public class DysmenorrheaAdapter extends RecyclerView.Adapter<DysmenorrheaAdapter.MyViewHolder> {


    private Context context;
    //数据源
    private List<Statisticsentity.InfoBean.DysmenorrheaBean> datas;

    private OnItemClickListener onItemClickListener;

    //设置监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Starts with an empty list, so getItemCount returns 0 and addDatas can append before any
     * setDatas call.
     */
    public DysmenorrheaAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * 跟新数据
     *
     * @param datas
     */
    public void setDatas(List<Statisticsentity.InfoBean.DysmenorrheaBean> datas) {
        // The adapter keeps the passed list itself, not a copy, so later addDatas and refresh
        // change that same list; a null list makes getItemCount throw.
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param datas
     */
    public void addDatas(List<Statisticsentity.InfoBean.DysmenorrheaBean> datas) {
        // Appends to whichever list is current; if setDatas was given a fixed-size or unmodifiable
        // list, addAll throws here.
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
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_dysmenorrhea, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        //连经时间
        holder.tvdysdata.setText(datas.get(position).getTime());

        // The value from getValueNum goes to setRating with no scaling, so a stored 3 shows as
        // three stars.
        holder.ratingdys.setRating(datas.get(position).getValueNum());//评分

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvdysdata;
        RatingBar ratingdys;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvdysdata = (TextView) itemView.findViewById(R.id.tv_dysData);
            ratingdys = (RatingBar) itemView.findViewById(R.id.ratingdys);
            // The holder receives row clicks, but its onClick does nothing with them.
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
