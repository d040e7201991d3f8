/*
 * Feeds a RecyclerView with image strings that Glide loads, followed by an add tile, and holds at
 * most nine images. getItemCount and getItemViewType work as a pair: the index just after the last
 * image becomes the footer, and a tap on its tile calls addonClick. Image rows send taps, long
 * presses and taps on their delete icon to the single OnItemClickListener. The public
 * deleteposition field picks the one row whose delete icon shows, and it takes effect on the next
 * bind. setDatas keeps the caller's list object, so remove and cleanDatas change that same list.
 */
package com.elredor.goodbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elredor.goodbaby.R;

import java.util.ArrayList;
import java.util.List;

public  class GroupMessageAdapter extends RecyclerView.Adapter{
    /**
     * Index of the row whose delete icon is visible. Positions start at 0, so -1 matches no row
     * and every icon stays hidden.
     */
    public int deleteposition = -1;
    private OnItemClickListener onItemClickListener;
    private List<String> datas;
    private Context context;
    /**
     * Returned only for the index equal to datas.size(), one past the last image.
     */
    public static final int VIEW_TYPE_FOOT = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    public GroupMessageAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }
    


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }


    /**
     * Removes the item from the held list and redraws every row, which also decides again whether
     * the footer shows. Removing one of nine images brings the add tile back. The position must be
     * a valid image index, or List.remove throws.
     */
    public void remove(int position){
        datas.remove(position);
        notifyDataSetChanged();
    }

    public void cleanDatas() {
        datas.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // With 9 images the add-footer is hidden
        if (datas.size()==9){
            return datas.size();
        }else {
            // For 3 images this returns 4: indices 0 to 2 are images and index 3 is the add tile.
            return datas.size()+1;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer's click listener is attached once, here, because a footer holder has no
        // per-position data to bind.
        if (viewType == VIEW_TYPE_FOOT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_productmall, parent, false);
            ImageView productcommoditylogo = view.findViewById(R.id.commoditylogo);
            productcommoditylogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        onItemClickListener.addonClick();
                    }
                }
            });
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the footer
            // view.
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_groupmessage, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders fail this check and stay exactly as inflated.
        if(holder instanceof MyViewHolder){
            Glide.with(context).load(datas.get(position)).into(((MyViewHolder) holder).productmallimage);
            // Visibility is set in both branches so that a recycled holder does not keep a delete
            // icon from a row it showed before.
            if(deleteposition==position){
                ((MyViewHolder) holder).delete.setVisibility(View.VISIBLE);
            }else {
                ((MyViewHolder) holder).delete.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index one past the last image is the footer. With nine images, getItemCount
        // never reaches that index.
        if (position == datas.size()) {
            return VIEW_TYPE_FOOT;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }



    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
        ImageView productmallimage,delete;
        public MyViewHolder(View itemView) {
            super(itemView);
            productmallimage = itemView.findViewById(R.id.productmallimage);
            delete = itemView.findViewById(R.id.delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION (-1) while a layout is pending; the tap
                    // is then ignored.
                    if(onItemClickListener!=null && getAdapterPosition()!=RecyclerView.NO_POSITION){
                        onItemClickListener.deleteposition(getAdapterPosition(),datas.get(getAdapterPosition()));
                    }
                }
            });
            // Taps on the delete icon are handled by its own listener. Taps anywhere else on the
            // row reach onClick and onLongClick below.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onLongClick(v, getAdapterPosition());
                // Returning true marks the long press as handled, so Android does not also fire a
                // click. Without a listener it returns false.
                return true;
            }
            return false;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(v, getAdapterPosition());
            }
        }
    }



    /**
     * Every callback identifies the row by adapter position, and deleteposition also passes the
     * image string at that position.
     */
    public interface OnItemClickListener{
        void onClick(View view,int position);
        void onLongClick(View view,int position);
        void deleteposition(int position,String Data);
        void addonClick();
    }

}
