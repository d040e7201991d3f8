/*
 * Lists articles as rows, each with a title and a thumbnail that Glide loads through
 * CenterCropRoundCornerTransform. The adapter supports paging on one held list: setDatas replaces
 * it, addDatas appends a further page and refresh empties it, and each redraws all rows. A tap on
 * a row reports the view, the position and that article's ID to the listener.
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
import com.bumptech.glide.request.RequestOptions;
import com.elredor.goodbaby.R;
import com.elredor.goodbaby.entity.Articleentity;
import com.elredor.goodbaby.weight.CenterCropRoundCornerTransform;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Starts as an empty ArrayList. After setDatas it is the caller's list object, which addDatas
     * and refresh then change in place.
     */
    private List<Articleentity.InfoBean> datas;
    private Context context;
    public HomeAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }


    public void setDatas(List<Articleentity.InfoBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * New items go after the existing rows. With 10 rows and 10 new items, the new ones take
     * positions 10 to 19.
     */
    public void addDatas(List<Articleentity.InfoBean> newData) {
        datas.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Leaves an empty list in place instead of null, so getItemCount returns 0 and a later
     * addDatas works on the same list.
     */
    public void refresh(){
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.titleid.setText(datas.get(position).getTitle());
        // A new transform and options object are built on every bind. The value 20 is passed to
        // CenterCropRoundCornerTransform as given.
        RequestOptions options = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(20));
        // Loading into the same ImageView replaces any request Glide still has pending for it, so
        // a recycled row gets only the current article's image.
        Glide.with(context).load(datas.get(position).getThumbnail()).apply(options).into(holder.imageid);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleid;
        ImageView imageid;
        public MyViewHolder(View itemView) {
            super(itemView);
            titleid = (TextView) itemView.findViewById(R.id.titleid);
            imageid = (ImageView) itemView.findViewById(R.id.imageid);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the article ID along with the position. While a layout is pending the
            // position is unknown (-1), and the tap is ignored.
            if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onClick(v, getAdapterPosition(),datas.get(getAdapterPosition()).getArticleID());
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(View view,int position,String id);
    }

}
