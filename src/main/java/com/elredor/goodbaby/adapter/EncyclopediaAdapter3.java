/*
 * Shows article entries from Encyclopediaentity in the item_infertility layout, each a title plus
 * a thumbnail that Glide loads and rounds at the corners. The backing list changes only through
 * setDatas (replace), addDatas (append) and refresh (clear), and each ends with
 * notifyDataSetChanged so every visible row is bound again. Taps pass through the holder's
 * onClick, which takes the row's article ID from datas and gives it to the listener set by
 * setOnItemClickListener.
 */
package com.elredor.goodbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elredor.goodbaby.R;
import com.elredor.goodbaby.entity.Encyclopediaentity;
import com.elredor.goodbaby.weight.CenterCropRoundCornerTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 不孕不育
 */
public class EncyclopediaAdapter3 extends RecyclerView.Adapter<EncyclopediaAdapter3.MyViewHolder> {

    /**
     * Needed for LayoutInflater and as the context for Glide requests.
     */
    private Context context;
    //数据源
    private List<Encyclopediaentity.InfoBean> datas;

    private OnItemClickListener onItemClickListener;

    //设置监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * With the list empty at first, getItemCount is 0 and addDatas can run before any setDatas.
     */
    public EncyclopediaAdapter3(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * 跟新数据
     *
     * @param datas
     */
    public void setDatas(List<Encyclopediaentity.InfoBean> datas) {
        // Stores the caller's own list, not a copy, so addDatas and refresh act on it later; null
        // here makes getItemCount throw.
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param datas
     */
    public void addDatas(List<Encyclopediaentity.InfoBean> datas) {
        // Appends to the current list, which throws if setDatas installed an unmodifiable one.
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
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_infertility, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.titleid.setText(datas.get(position).getTitle());
        // Built on each bind; the resulting options center-crop the thumbnail and round its
        // corners.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(20));
        // Loading through Glide into the same ImageView supersedes any pending load for it, so
        // recycled rows never show a previous thumbnail.
        Glide.with(context).load(datas.get(position).getThumbnail()).apply(requestOptions).into(holder.imageid);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleid;
        ImageView imageid;


        public MyViewHolder(View itemView) {
            super(itemView);

            titleid = (TextView) itemView.findViewById(R.id.infertility_titleid);
            imageid = (ImageView) itemView.findViewById(R.id.infertility_imageid);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition is NO_POSITION (-1) while the item is being removed or rebound;
            // a click at that moment is ignored.
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                // The article ID is read from datas at the tapped position, so it reflects the
                // list as it is at click time.
                onItemClickListener.onClick(v, position, datas.get(position).getArticleID());
            }

        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position, String articleId);
    }
}
