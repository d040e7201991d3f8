/*
 * Lists daily mood records, each row showing the date text and the record's value on a RatingBar.
 * It holds whatever list setDatas passes, appends with addDatas and clears in place with refresh,
 * redrawing all rows each time; rows take no clicks.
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
 * 心情记录
 */
public class MoodAdapter extends RecyclerView.Adapter<MoodAdapter.MyViewHolder> {

    private Context context;
    //数据源
    private List<Statisticsentity.InfoBean.MoodBean> datas;

    public MoodAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * 跟新数据
     *
     * @param datas
     */
    public void setDatas(List<Statisticsentity.InfoBean.MoodBean> datas) {
        // No copy is made, so the adapter and the caller share one list object.
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param datas
     */
    public void addDatas(List<Statisticsentity.InfoBean.MoodBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void refresh() {
        // Clears the shared list in place, which also empties it for the caller.
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mood, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //日期
        holder.moodData.setText(datas.get(position).getTime());
        // The float goes to setRating unchanged, so a fractional value such as 3.5 reaches the bar
        // as is.
        holder.ratingMood.setRating(datas.get(position).getValueNum());//评分
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView moodData;
        RatingBar ratingMood;

        public MyViewHolder(View itemView) {
            super(itemView);
            moodData = (TextView) itemView.findViewById(R.id.tv_mood_data);
            ratingMood = (RatingBar) itemView.findViewById(R.id.ratingMoods);
        }
    }
}
