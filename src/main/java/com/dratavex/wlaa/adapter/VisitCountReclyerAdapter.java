/*
 * Lists visit records, each row showing a formatted creation time, the fakeMobile value and the
 * type text. The list is replaced by setDatas, appended to by addDatas and reset by clearData,
 * each followed by a full refresh.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.UnitWeixinScanList;
import com.dratavex.wlaa.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

//访客统计情况
public class VisitCountReclyerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty. setDatas keeps the caller's list by reference, so addDatas appends into that
     * list.
     */
    private List<UnitWeixinScanList> datas;

    public VisitCountReclyerAdapter(Context context) {
        this.datas = new ArrayList<>();//数据源
        this.context = context;
    }

    //刷新数据
    public void setDatas(List<UnitWeixinScanList> datas) {
        this.datas = datas;
        notifyDataSetChanged();//刷新数据
    }

    //添加元素
    public void addDatas(List<UnitWeixinScanList> datas) {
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unit_common, parent, false);
        return new DoorStateViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DoorStateViewHolder) {
            DoorStateViewHolder viewHolder = (DoorStateViewHolder) holder;
            // createTime is a numeric string; a null or non-numeric value makes parseLong throw
            // during binding.
            viewHolder.tvTime.setText(CommonUtil.transferLongToDate("yyyy-MM-dd HH:mm",Long.parseLong(datas.get(position).createTime)));
            // The fakeMobile value is shown exactly as it arrives, with no reformatting here.
            viewHolder.tvPhone.setText(datas.get(position).fakeMobile);
            viewHolder.tvType.setText(datas.get(position).type);
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    /**
     * This holder is separate from the same-named nested holder in UnitCountReclyerAdapter, and
     * each is tied to its own layout's ids.
     */
    public static class DoorStateViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;
        public TextView tvPhone;
        public TextView tvType;


        public DoorStateViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);//时间
            tvPhone = itemView.findViewById(R.id.tv_phone);//手机号
            tvType = itemView.findViewById(R.id.tv_type);//类型
        }
    }

}
