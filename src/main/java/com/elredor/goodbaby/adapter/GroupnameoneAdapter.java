/*
 * Shows the same numbered CheckBox list as a single choice: only the row at index positionx is
 * drawn checked. A tap just reports the tapped position and text to the listener, and the adapter
 * never changes positionx on its own. The caller chooses the selection and applies it with
 * setPositions, which rebinds every row. The starting value of -1 leaves all rows unchecked.
 */
package com.elredor.goodbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elredor.goodbaby.R;

import java.util.ArrayList;
import java.util.List;

public class GroupnameoneAdapter extends RecyclerView.Adapter<GroupnameoneAdapter.MyViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<String> datas;
    private Context context;
    /**
     * Public, but assigning it directly does not redraw anything. setPositions is the way to
     * change it and refresh the rows.
     */
    public int positionx = -1;
    public GroupnameoneAdapter(Context context) {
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

    public List<String> getDatas() {
        return datas;
    }

    /**
     * All rows are redrawn because both the old and the new checked row must change. Moving the
     * selection from 2 to 5 unchecks row 2 and checks row 5.
     */
    public void setPositions(int positionx) {
        this.positionx = positionx;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_groupname, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tv.setText((position+1)+"."+datas.get(position));
        // Every other row is explicitly set to false so that a recycled holder loses an earlier
        // check.
        if (position==positionx){
            holder.tv.setChecked(true);
        }else {
            holder.tv.setChecked(false);
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder  {
        CheckBox tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (CheckBox) itemView.findViewById(R.id.tv);
            // An OnClickListener is used instead of a checked-change listener, so the setChecked
            // calls in onBindViewHolder report nothing. The tap still flips the box on screen
            // until the next rebind sets it from positionx.
            tv.setOnClickListener(   new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null && getAdapterPosition()!=RecyclerView.NO_POSITION){
                        onItemClickListener.onClick(getAdapterPosition(),datas.get(getAdapterPosition()));
                    }
                }
            });
        }



    }

    public interface OnItemClickListener {
        void onClick(int position,String data);
    }

}
