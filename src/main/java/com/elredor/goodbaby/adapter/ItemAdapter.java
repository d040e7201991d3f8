/*
 * Shows a table with one row per DataBean, filling seven text fields from getRanking, getTeam,
 * getSession, getWins, getFlat, getNegative and getIntegral. LeaguetableAdapter uses it as the
 * inner list of each group and builds a new instance on every bind. It has no click handling, and
 * its contents change only through setDatas.
 */
package com.elredor.goodbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.entity.Scoreentity;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {


    private List<Scoreentity.InfoBean.DataBean> datas;
    private Context context;
    public ItemAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Keeps the passed list itself and redraws. LeaguetableAdapter calls this once per bind with
     * one group's rows.
     */
    public void setDatas(List<Scoreentity.InfoBean.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list. Changes made to it show only after a notify call.
     */
    public List<Scoreentity.InfoBean.DataBean> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Each getter feeds the TextView whose id is looked up for that column in the holder.
        holder.pmtext.setText(datas.get(position).getRanking());
        holder.qdtext.setText(datas.get(position).getTeam());
        holder.cctext.setText(datas.get(position).getSession());
        holder.stext.setText(datas.get(position).getWins());
        holder.ptext.setText(datas.get(position).getFlat());
        holder.ftext.setText(datas.get(position).getNegative());
        holder.jftext.setText(datas.get(position).getIntegral());
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding does not repeat findViewById calls.
         */
        TextView pmtext,qdtext,cctext,stext,ptext,ftext,jftext;
        public MyViewHolder(View itemView) {
            super(itemView);
            pmtext = (TextView) itemView.findViewById(R.id.pmtext);
            qdtext = (TextView) itemView.findViewById(R.id.qdtext);
            cctext = (TextView) itemView.findViewById(R.id.cctext);
            stext = (TextView) itemView.findViewById(R.id.stext);
            ptext = (TextView) itemView.findViewById(R.id.ptext);
            ftext = (TextView) itemView.findViewById(R.id.ftext);
            jftext = (TextView) itemView.findViewById(R.id.jftext);
        }

    }



}
