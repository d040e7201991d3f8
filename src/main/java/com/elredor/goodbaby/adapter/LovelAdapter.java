/*
 * Shows per-day makeLove records, one row per MakeLoveBean with its date text and that day's count
 * followed by "次". setDatas, addDatas and refresh feed the list, each redrawing all rows, and a
 * tap hands the row's date string to OnItemClickListener.
 */
package com.elredor.goodbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.entity.Statisticsentity;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱爱记录
 */
public class LovelAdapter extends RecyclerView.Adapter<LovelAdapter.MyViewHolder> {

    private Context context;
    //数据源
    private List<Statisticsentity.InfoBean.MakeLoveBean> datas;

    private OnItemClickListener onItemClickListener;

    //设置监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public LovelAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * 跟新数据
     *
     * @param datas
     */
    public void setDatas(List<Statisticsentity.InfoBean.MakeLoveBean> datas) {
        // The caller's list is kept as is, not copied, so later addDatas and refresh change that
        // same list object, and changes the caller makes afterwards appear at the next redraw.
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param datas
     */
    public void addDatas(List<Statisticsentity.InfoBean.MakeLoveBean> datas) {
        // Appends after the current rows, so a second batch of 10 after a first of 10 gives 20
        // rows, then redraws everything.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void refresh() {
        // Empties the held list in place; when that list came from setDatas, the caller's list is
        // emptied too.
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_lovel, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * The count is stored as a float, so the cast drops any fraction before "次" is appended: 2.0
     * shows as "2次", and 2.7 also shows as "2次".
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //日期
        holder.lovelData.setText(datas.get(position).getTime());
        //当天次数
        holder.lovelNum.setText((int) datas.get(position).getValueNum() + "次");
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView lovelData;
        TextView lovelNum;

        public MyViewHolder(View itemView) {
            super(itemView);
            lovelData = (TextView) itemView.findViewById(R.id.tv_lovel_data);
            lovelNum = (TextView) itemView.findViewById(R.id.tv_lovel_num);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The NO_POSITION check keeps a tap during removal or a pending layout from reading
            // datas at -1; only the date string leaves the adapter, not the whole record.
            if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                //传当天日期
                onItemClickListener.onClick(v, getAdapterPosition(), datas.get(getAdapterPosition()).getTime());
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position, String time);
    }
}
