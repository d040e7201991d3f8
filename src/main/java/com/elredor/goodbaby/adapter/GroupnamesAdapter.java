/*
 * Lists strings as CheckBoxes without numbers. Every item starts out checked, and the user
 * unchecks the ones to leave out. The state lives in mSelectMap, keyed by item text, so equal
 * texts share one entry. Binding treats a missing key as checked. Each toggle writes its new state
 * into the map before passing position, text and state to the listener.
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

public class GroupnamesAdapter extends RecyclerView.Adapter<GroupnamesAdapter.MyViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<String> datas;
    private Context context;
    /**
     * Only entries stored as false show unchecked. If the map is cleared, every row shows checked
     * again on its next bind.
     */
    public Map<String, Boolean> mSelectMap = new HashMap<>();
    public GroupnamesAdapter(Context context) {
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
        // The label is the raw item text, with no "1." prefix as in GroupnameAdapter.
        holder.tv.setText((datas.get(position)));
        // Items without a stored state are shown as checked
        if(mSelectMap.get(datas.get(position))!=null){
            if (mSelectMap.get(datas.get(position))){
                // Both branches set the state explicitly, so a recycled holder never keeps the
                // previous item's check.
                holder.tv.setChecked(true);
            }else {
                holder.tv.setChecked(false);
            }
        }else {
            holder.tv.setChecked(true);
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
            // Nothing is recorded or reported without a listener, or while the holder has no
            // adapter position. In those cases the map keeps its old value for this text.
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
