/*
 * Lists rooms with their authorization state: unit name, room name and a state label taken from
 * authType. The list is replaced by setDatas, appended to by addDatas and reset by clearData, each
 * followed by a full refresh.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.RoomAuthPersonList;

import java.util.ArrayList;
import java.util.List;

//房间授权状态適配器
public class UnitCountReclyerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty. setDatas keeps the caller's list by reference, so addDatas appends into that
     * list.
     */
    private List<RoomAuthPersonList> datas;

    public UnitCountReclyerAdapter(Context context) {
        this.datas = new ArrayList<>();//数据源
        this.context = context;
    }

    //刷新数据
    public void setDatas(List<RoomAuthPersonList> datas) {
        this.datas = datas;
        notifyDataSetChanged();//刷新数据
    }

    //添加元素
    public void addDatas(List<RoomAuthPersonList> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    //清空数据
    public void clearData() {
        // Swaps in a fresh list rather than clearing, so a list given to setDatas is left
        // untouched.
        this.datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unit_count, parent, false);
        // There is a single view type, so the instanceof check in onBindViewHolder always passes.
        return new DoorStateViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DoorStateViewHolder) {
            DoorStateViewHolder viewHolder = (DoorStateViewHolder) holder;
            viewHolder.tvUnit.setText(datas.get(position).unidName);
            viewHolder.tvHouse.setText(datas.get(position).roomName);
            // authType 1 maps to 已授权 and 0 to 未授权; any other value, such as 2 or -1, falls through
            // to 未知.
            if(datas.get(position).authType==1){
                viewHolder.tvState.setText("已授权");
            }else if(datas.get(position).authType==0){
                viewHolder.tvState.setText("未授权");
            }else {
                viewHolder.tvState.setText("未知");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null from setDatas counts as zero rows.
        return datas == null ? 0 : datas.size();
    }


    public static class DoorStateViewHolder extends RecyclerView.ViewHolder {
        public TextView tvUnit;
        public TextView tvHouse;
        public TextView tvState;


        public DoorStateViewHolder(View itemView) {
            super(itemView);
            tvUnit = itemView.findViewById(R.id.tv_unit);//单元
            tvHouse = itemView.findViewById(R.id.tv_house);//室
            tvState = itemView.findViewById(R.id.tv_state);//授权状态
        }
    }
}
