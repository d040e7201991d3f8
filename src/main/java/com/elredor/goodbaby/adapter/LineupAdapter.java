/*
 * Shows two player lists side by side, one pair of name and image views per list in each row. The
 * first pair, playerName and playerImage, takes data. The second pair, playerNames and
 * playerImages, takes datas. The row count is the longer list's size, and on rows past the end of
 * the shorter list that list's column is blanked. Names are set as text and images are loaded with
 * Glide.
 */
package com.elredor.goodbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elredor.goodbaby.R;
import com.elredor.goodbaby.entity.Lineupentity;

import java.util.ArrayList;
import java.util.List;

public class LineupAdapter extends RecyclerView.Adapter<LineupAdapter.MyViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * Both lists start empty and are replaced together by setDatas. Row i pairs data.get(i) with
     * datas.get(i) wherever both exist.
     */
    private List<Lineupentity.InfoBean.SubstituteBean.ZhuduiBeanX> datas;
    private List<Lineupentity.InfoBean.FirstBean.ZhuduiBean> data;

    private Context context;

    public LineupAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
        data = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The first list, the starters, goes to data, and the second, the substitutes, to datas.
     */
    public void setDatas(List<Lineupentity.InfoBean.FirstBean.ZhuduiBean> data,List<Lineupentity.InfoBean.SubstituteBean.ZhuduiBeanX> datas) {
        this.datas = datas;
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Show as many rows as the longer of the two lists
        if (datas.size()>data.size()){
            return datas.size();
        }else if (datas.size()<data.size()){
            return data.size();
        }
        return data.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lineup, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The shorter list leaves its column empty on the extra rows, so a recycled holder shows
        // no earlier player there.
        if(data.size()>position){
            holder.playerName.setText(data.get(position).getPlayerName());
            Glide.with(context).load(data.get(position).getPlayerImage()).into(holder.playerImage);
        }else {
            holder.playerName.setText("");
            // Glide's clear cancels any load still pending for the view and removes its image, so
            // a late load from an earlier row cannot fill this blank slot.
            Glide.with(context).clear(holder.playerImage);
        }
        // With 7 items in datas and 11 rows, rows 7 to 10 take the else branch and leave the
        // second pair blank.
        if(datas.size()>position){
            holder.playerNames.setText(datas.get(position).getPlayerName());
            Glide.with(context).load(datas.get(position).getPlayerImage()).into(holder.playerImages);

        }else {
            holder.playerNames.setText("");
            Glide.with(context).clear(holder.playerImages);
        }

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView playerName,playerNames;
        ImageView playerImage,playerImages;

        /**
         * All four views are looked up once here. onBindViewHolder writes every one of them on
         * each bind, filled or blanked.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            playerName = (TextView) itemView.findViewById(R.id.playerName);
            playerImage = (ImageView) itemView.findViewById(R.id.playerImage);
            playerImages = (ImageView) itemView.findViewById(R.id.playerImages);
            playerNames = (TextView) itemView.findViewById(R.id.playerNames);

        }

    }

    public interface OnItemClickListener {
        void onClick(String data);
    }

}
