/*
 * Shows a table grouped into sections. Each outer row is one Scoreentity.InfoBean, drawn as an
 * optional title above an inner RecyclerView that an ItemAdapter fills with that group's DataBean
 * rows. The title appears only when the group type starts with an ASCII letter, as check decides.
 * setDatas, addDatas and refresh replace, extend or empty one held list and redraw every row.
 */
package com.elredor.goodbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elredor.goodbaby.R;
import com.elredor.goodbaby.entity.Scoreentity;

import java.util.ArrayList;
import java.util.List;

public class LeaguetableAdapter extends RecyclerView.Adapter<LeaguetableAdapter.MyViewHolder> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private List<Scoreentity.InfoBean> datas ;
    private Context context;
    public LeaguetableAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }


    /**
     * Keeps the caller's list object, so later addDatas and refresh calls change that list in
     * place.
     */
    public void setDatas(List<Scoreentity.InfoBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends another page after the existing groups. The list must support addAll.
     */
    public void addDatas(List<Scoreentity.InfoBean> newData) {
        datas.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Leaves an empty list in place, so getItemCount returns 0 and addDatas can still append
     * afterwards.
     */
    public void refresh(){
        datas.clear();
        notifyDataSetChanged();
    }

    public  List<Scoreentity.InfoBean> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_leaguetable, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // An empty or missing group type has no title.
        if(check(datas.get(position).getGroupType())){
//            如果以字母开头显示title，否则隐藏
            holder.titleid.setVisibility(View.VISIBLE);
            // Visibility is set in both branches because holders are recycled, so a title hidden
            // for one group must show again for the next.
            holder.titleid.setText(datas.get(position).getGroupType());
        }else {
            holder.titleid.setVisibility(View.GONE);
        }


        // A new LinearLayoutManager and ItemAdapter are created on every bind, so the inner list
        // never keeps rows from the group this holder showed before.
        holder.rv1.setLayoutManager(new LinearLayoutManager(context));
        ItemAdapter adapter = new ItemAdapter(context);
        holder.rv1.setAdapter(adapter);
        // The group's DataBean list is handed to the inner adapter as it is, not copied.
        adapter.setDatas(datas.get(position).getData());

    }

    /**
     * Only ASCII letters count; a digit, a symbol or a non-Latin first character returns false, and
     * so does an empty or null text.
     */
    public static boolean check(String msg) {
        if (msg == null || msg.isEmpty()) {
            return false;
        }
        // For "East" the first character 'E' falls in the 'A' to 'Z' range, so the title shows.
        // For "1st" neither range matches.
        char c = msg.charAt(0);
        if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z') {
            return true;
        } else {
            return false;
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleid;
        RecyclerView rv1;
        public MyViewHolder(View itemView) {
            super(itemView);
            titleid = ( TextView) itemView.findViewById(R.id.titleid);
            // The inner list's layout id is itemry, while the field is named rv1.
            rv1 = (RecyclerView) itemView.findViewById(R.id.itemry);

        }


    }

    public interface OnItemClickListener {
        void onClick(String Datas,String timr);
    }

}
