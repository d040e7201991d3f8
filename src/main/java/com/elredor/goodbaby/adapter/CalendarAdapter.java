/*
 * Binds a list of calendar day cells to a grid, drawing each day's number with a background chosen
 * by its type code, a frame on one selected index, ovulation and today markers, and dimming for
 * dates outside the shown month. setDate replaces the list and setPositions moves the selection,
 * and both redraw every cell. A tap goes back through OnItemClickListener with the cell's position
 * and its entity, and the caller can hand that position back to setPositions.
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
import com.elredor.goodbaby.entity.CalenderTestentity;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历格子（7列）
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.MyViewHolder> {

    private Context context;
    //数据源
    private List<CalenderTestentity> datas;
    //选中的下标，-1为未选中
    private int positions = -1;

    private OnItemClickListener onItemClickListener;

    //设置监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CalendarAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * 跟新数据（复制一份，调用方之后清空自己的列表不影响这里）
     *
     * @param datas
     */
    public void setDate(List<CalenderTestentity> datas) {
        this.datas = new ArrayList<>(datas);
        // A full redraw is used because the new list may differ from the old one in length and at
        // any index.
        notifyDataSetChanged();
    }

    /**
     * 设置选中的格子
     *
     * @param positions
     */
    public void setPositions(int positions) {
        this.positions = positions;
        // Every cell is rebound because both the old and the new selected cell must change their
        // frame; a value such as -1 simply matches no cell.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_calendar, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Each step below sets its state in both directions, because RecyclerView reuses holders
        // and a cell bound earlier as, say, the selected or dimmed day would otherwise keep that
        // frame, marker or alpha.
        CalenderTestentity e = datas.get(position);
        holder.tvday.setText(e.getDay());

        //背景：1经期 2安全期 3易孕期 4无法推测
        if ("1".equals(e.getShowType())) {
            holder.tvday.setBackgroundResource(R.drawable.bg_calendar_period);
        } else if ("2".equals(e.getShowType())) {
            holder.tvday.setBackgroundResource(R.drawable.bg_calendar_safe);
        } else if ("3".equals(e.getShowType())) {
            holder.tvday.setBackgroundResource(R.drawable.bg_calendar_fertile);
        } else {
            // Any type other than the three codes, including null, falls back to the none
            // background, since each literal is on the left of equals.
            holder.tvday.setBackgroundResource(R.drawable.bg_calendar_none);
        }

        //选中框
        if (position == positions) {
            // The frame goes on itemView while the type colour goes on the inner day text, so a
            // selected cell shows both at once.
            holder.itemView.setBackgroundResource(R.drawable.bg_calendar_selected);
        } else {
            // Resource id 0 removes the background, clearing a frame left from an earlier binding
            // of this holder.
            holder.itemView.setBackgroundResource(0);
        }

        //排卵日、今天
        holder.tvovulation.setVisibility("1".equals(e.getIsovulation()) ? View.VISIBLE : View.GONE);
        holder.tvtoday.setVisibility("1".equals(e.getIstoday()) ? View.VISIBLE : View.GONE);

        //服务器格子中不属于本月的日期变淡（未登录时本地格子年份为"0"，不区分）
        if ("0".equals(e.getIsnowtime()) && !"0".equals(e.getYear())) {
            // Dimming needs both tests: a cell with isnowtime "0" and a year other than "0" fades,
            // while a cell whose year is "0" stays at full opacity whatever isnowtime says.
            holder.itemView.setAlpha(0.4f);
        } else {
            holder.itemView.setAlpha(1f);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvday;
        TextView tvtoday;
        TextView tvovulation;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvday = (TextView) itemView.findViewById(R.id.tv_calendar_day);
            tvtoday = (TextView) itemView.findViewById(R.id.tv_calendar_today);
            tvovulation = (TextView) itemView.findViewById(R.id.tv_calendar_ovulation);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the item is being removed or a layout
            // is pending; the check stops such a tap from indexing datas with -1.
            if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onClick(v, getAdapterPosition(), datas.get(getAdapterPosition()));
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped view, its adapter position and the entity at that position in the
         * adapter's own copy of the list.
         */
        void onClick(View view, int position, CalenderTestentity e);
    }
}
