/*
 * Lists visitor records, each row showing a labelled name, mobile and visited address. There is no
 * constructor, so dataList stays null until setDatas; until then getItemCount reports zero rows.
 * clearData empties the held list in place.
 */
package com.dratavex.wlaa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.VisitorRecord;

import java.util.List;

//访客记录
public class VisitorRecordAdapter extends RecyclerView.Adapter<VisitorRecordAdapter.VisitorRecordViewHolder> {
    /**
     * Null until setDatas is called. addDatas and clearData both dereference it, so setDatas must
     * run first.
     */
    private List<VisitorRecord> dataList;

    //刷新数据
    public void setDatas(List<VisitorRecord> datas) {
        // The caller's list is kept by reference, so addDatas and clearData change that same list.
        this.dataList = datas;
        notifyDataSetChanged();//刷新数据
    }

    //添加元素
    public void addDatas(List<VisitorRecord> datas) {
        // Appends into the caller's list that setDatas supplied.
        this.dataList.addAll(datas);
        notifyDataSetChanged();
    }

    //清空数据
    public void clearData() {
        // Empties the caller's list in place and refreshes the view.
        this.dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public VisitorRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visitor_record, parent, false);
        return new VisitorRecordViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VisitorRecordViewHolder holder, final int position) {
        VisitorRecord item = dataList.get(position);
        holder.tvName.setText("访客姓名: " + item.userName);
        holder.tvMobile.setText("访客手机: " + item.mobile);
        // Unit name and room number are joined with no separator, so "A" and "101" show as 访问地址:
        // A101. A null field prints as "null".
        holder.tvRoom.setText("访问地址: " + item.unitName + item.roomNumber);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public static class VisitorRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public TextView tvMobile;
        public TextView tvRoom;

        public VisitorRecordViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMobile = itemView.findViewById(R.id.tv_mobile);
            tvRoom = itemView.findViewById(R.id.tv_room);
        }
    }
}
