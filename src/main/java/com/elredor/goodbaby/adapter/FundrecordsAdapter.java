/*
 * Lists fund records from CapitalRecord as rows of amount, time, title and a status label.
 * setDatas is the only way to change the data, and it rebinds every visible row. In
 * onBindViewHolder the status code picks the amount's text color and the label. Clicks and long
 * clicks on a row go through the holder to a single listener, which gets the row's adapter
 * position.
 */
package com.elredor.goodbaby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.entity.CapitalRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金明细
 */
public class FundrecordsAdapter extends RecyclerView.Adapter<FundrecordsAdapter.MyViewHolder> {

    /**
     * Used only to inflate the row layout.
     */
    private Context context;

    /**
     * 数据源
     */
    private List<CapitalRecord.InfoBean.MessageListBean> datas;

    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * An empty starting list means zero rows until setDatas is called.
     */
    public FundrecordsAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * 跟新数据
     *
     * @param datas
     */
    public void setDatas(List<CapitalRecord.InfoBean.MessageListBean> datas) {
        // Holds the caller's list by reference, not a copy; a null list makes getItemCount throw.
        this.datas = datas;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_fundrecords, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.profitnumber.setText(datas.get(position).getAmount());
        holder.time.setText(datas.get(position).getTime());
        holder.eventneme.setText(datas.get(position).getTltle());

        // A null or unknown status shows no type text in grey, so a recycled view keeps nothing
        // of the last bound row's.
        holder.profitnumber.setTextColor(Color.parseColor("#666666"));
        holder.typename.setText("");
        // Each equals check needs an exact match, so a status of "01" or " 1" matches no branch
        // and keeps the grey color and empty label set just above.
        if (datas.get(position).getStatus() != null) {

            // Status codes are compared as strings.
            if (datas.get(position).getStatus().equals("1")) {//1提现成功； 2 待审核； 3提现失败; 4已到账

                    // Status "1" colors the amount red.
                    holder.profitnumber.setTextColor(Color.parseColor("#F12D2D"));//提现成功
                    holder.typename.setText("提现成功");
            } else if (datas.get(position).getStatus().equals("2")) {

                holder.profitnumber.setTextColor(Color.parseColor("#666666"));//待审核
                holder.typename.setText("待审核");
            } else if (datas.get(position).getStatus().equals("3")) {

                holder.profitnumber.setTextColor(Color.parseColor("#666666"));//提现失败
                holder.typename.setText("提现失败");
            } else if (datas.get(position).getStatus().equals("4")) {

                // Status "4" is the only case that colors the amount blue, for example a record
                // with status "4" shows its amount in blue with the label 已到账.
                holder.profitnumber.setTextColor(Color.parseColor("#3E6FFF"));//已到账

                    holder.typename.setText("已到账");
            }
        }

    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {


        TextView profitnumber;

        TextView time;

        TextView eventneme;

        TextView typename;

        ImageView fundrecordsimage;

        public MyViewHolder(final View itemView) {
            super(itemView);

            profitnumber = (TextView) itemView.findViewById(R.id.profitnumber);

            time = (TextView) itemView.findViewById(R.id.time);

            eventneme = (TextView) itemView.findViewById(R.id.eventneme);

            typename = (TextView) itemView.findViewById(R.id.typename);

            fundrecordsimage = (ImageView) itemView.findViewById(R.id.fundrecordsimage);

            itemView.setOnClickListener(this);
            // Registers the same holder for long presses, so both kinds of touch reach one
            // listener.
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (onItemClickListener != null) {
                // Without a registered listener the tap is ignored.
                onItemClickListener.onClick(v, getAdapterPosition());
            }

        }

        @Override
        public boolean onLongClick(View v) {
            if (onItemClickListener != null) {
                // Returning true consumes the long press, so no ordinary click follows when the
                // finger lifts.
                onItemClickListener.onLongClick(v, getAdapterPosition());
                return true;
            } else {
                // Returning false with no listener leaves the long press unconsumed, so normal
                // click handling goes on.
                return false;
            }
        }
    }

    /**
     * Both callbacks receive the tapped view and the holder's current adapter position.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
