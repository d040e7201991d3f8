/*
 * Shows a numbered list of strings as CheckBoxes, and any number of them can be checked. The
 * checked state lives in mSelectMap, keyed by item text rather than position, so it survives
 * recycling and reordering, and items with equal text share one state. Each toggle first records
 * the state in the map and then reports position, text and state to the listener. Binding reads
 * the map back.
 */
package com.elredor.goodbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elredor.goodbaby.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupnameAdapter extends RecyclerView.Adapter<GroupnameAdapter.MyViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<String> datas;
    private Context context;
    /**
     * Public so the caller can read or preset the selections. A key missing from the map counts as
     * unchecked.
     */
    public Map<String, Boolean> mSelectMap = new HashMap<>();
    public GroupnameAdapter(Context context) {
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
        // For position 0 and item "Red" the label reads "1.Red". Numbering follows list order and
        // starts at 1.
        holder.tv.setText((position+1)+"."+datas.get(position));
        // A missing key and a stored false both leave the box unchecked. Only a stored true checks
        // it.
        if(mSelectMap.get(datas.get(position))!=null){
            if (mSelectMap.get(datas.get(position))){
                holder.tv.setChecked(mSelectMap.get(datas.get(position)));
            }else {
                holder.tv.setChecked(false);
            }
        }else {
            holder.tv.setChecked(false);
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener  {
        CheckBox tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (CheckBox) itemView.findViewById(R.id.tv);
            tv.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A toggle is dropped entirely, including the map update, when no listener is set or
            // the holder has no adapter position yet.
            if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mSelectMap.put(datas.get(getAdapterPosition()),isChecked);
                onItemClickListener.onClick(getAdapterPosition(),datas.get(getAdapterPosition()),isChecked);
            }
        }


    }

    public interface OnItemClickListener {
        void onClick(int position,String data, boolean isChecked);
    }

}
