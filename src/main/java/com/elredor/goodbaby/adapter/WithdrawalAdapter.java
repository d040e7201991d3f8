/*
 * Shows withdrawal records in a RecyclerView. setDatas swaps in the list and redraws it.
 * onBindViewHolder writes the amount, time, serial number and a status icon into each row. Row
 * taps and long presses are passed, with the row position, to an optional OnItemClickListener set
 * through setOnItemClickListener.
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

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.entity.WithdrawRecordentity;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录列表
 */


public class WithdrawalAdapter  extends RecyclerView.Adapter<WithdrawalAdapter.MyViewHolder> {
    private Context context;
    private List<WithdrawRecordentity.InfoBean.ResultBean> datas;
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public WithdrawalAdapter(Context context) {
        this.context = context;
        // Starts with an empty list, so getItemCount returns 0 until setDatas is first called.
        datas = new ArrayList<>();
    }
    public void setDatas(List<WithdrawRecordentity.InfoBean.ResultBean> datas) {
        // Keeps the caller's list reference, not a copy, so later changes to that list show only
        // after another notify call. A null list would make getItemCount throw.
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_withdrawal, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The amount is shown with a leading plus: an amount of 50 reads "+50".
        holder.profitnumber.setText("+"+datas.get(position).getAmount());
        holder.withdrawaltime.setText("提现发起时间："+datas.get(position).getAddtime());
        holder.withdrawalodd.setText("提现流水号："+datas.get(position).getOdd());
        // Status "1" shows the pending-approval icon and any other non-null status shows the
        // withdrawn icon. A null status leaves the view's background as it already was.
        if (datas.get(position).getStatus()!=null){
            if (datas.get(position).getStatus().equals("1")){
                holder.bclogo.setBackgroundResource(R.drawable.icon_pendingapproval);
            }else {
                holder.bclogo.setBackgroundResource(R.drawable.icon_withdrawns);
            }
        }
    }
    public  class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView bclogo;//提现成功失败logo
        TextView profitnumber;//提现金额
        TextView withdrawaltime;//提现发起时间
        TextView withdrawalodd;//提现流水号
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            profitnumber = itemView.findViewById(R.id.profitnumber);
            withdrawaltime = itemView.findViewById(R.id.withdrawaltime);
            withdrawalodd = itemView.findViewById(R.id.withdrawalodd);
            bclogo = itemView.findViewById(R.id.bclogo);
            // The holder handles both kinds of click itself and reads onItemClickListener on every
            // event, so a listener set later still reaches rows that already exist.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition gives the row's current position in the adapter. RecyclerView
                // reports it as NO_POSITION (-1) while the item is being removed or the data is
                // waiting for layout.
                onItemClickListener.onClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onLongClick(v, getAdapterPosition());
                // Returning true consumes the long press, so no ordinary click follows it. Without
                // a listener, false lets the view handle the press as usual.
                return true;
            }
            return false;
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
