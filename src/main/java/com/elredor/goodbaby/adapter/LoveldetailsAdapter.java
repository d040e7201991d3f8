/*
 * Lists the entries of one record, each row showing a measure name and its duration with "分钟"
 * appended. setDatas supplies the list, addDatas grows it and refresh empties it, each followed by
 * a full redraw; rows take no clicks.
 */
package com.elredor.goodbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.entity.LovelDetailsentity;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱爱详情
 */
public class LoveldetailsAdapter extends RecyclerView.Adapter<LoveldetailsAdapter.MyViewHolder> {

    private Context context;
    //数据源
    private List<LovelDetailsentity.InfoBean> datas;

    public LoveldetailsAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * 跟新数据
     *
     * @param datas
     */
    public void setDatas(List<LovelDetailsentity.InfoBean> datas) {
        // Keeps the caller's list itself, so addDatas and refresh later act on the caller's list
        // object as well.
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param datas
     */
    public void addDatas(List<LovelDetailsentity.InfoBean> datas) {
        // Appends to whichever list is currently held and redraws all rows.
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
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_loveldetails, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * time is a String and is shown as received, so "15" becomes "15分钟" with no numeric check, and
     * a null time shows as "null分钟".
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //措施
        holder.name.setText(datas.get(position).getName());
        //时长
        holder.time.setText(datas.get(position).getTime() + "分钟");
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView time;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_loveldetails_name);
            time = (TextView) itemView.findViewById(R.id.tv_loveldetails_time);
        }
    }
}
