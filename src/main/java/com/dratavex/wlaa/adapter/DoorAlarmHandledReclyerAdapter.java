/*
 * Lists door alarms that have already been closed, with alarm time, unit, close time and cause.
 * For a person-closed alarm it also shows the remark and the handler's name. setDatas keeps the
 * caller's list itself, so addDatas appends to that same list, while clearData swaps in a fresh
 * list. Each bind reads the row's EstateAlarmList and sets the optional lines from its closerType.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.EstateAlarmList;
import com.dratavex.wlaa.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class DoorAlarmHandledReclyerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<EstateAlarmList> datas = new ArrayList<>();

    public DoorAlarmHandledReclyerAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<EstateAlarmList> datas) {
        // Stores the reference, not a copy: the caller's list and the adapter's rows are one list
        // until clearData replaces it.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<EstateAlarmList> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Starts an empty list, so addDatas can append again, and refreshes the view.
     */
    public void clearData() {
        datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_door_alarm_handled, parent, false);
        return new DoorAlarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder builds only DoorAlarmViewHolder, so this check passes for every row
        // and guards the cast below.
        if (holder instanceof DoorAlarmViewHolder) {
            DoorAlarmViewHolder doorAlarmViewHolder = (DoorAlarmViewHolder) holder;
            // createTime and closeTime are number strings. Long.parseLong throws
            // NumberFormatException if either is empty or not numeric, so every item needs both.
            doorAlarmViewHolder.tvAlarmTime.setText(CommonUtil.transferLongToDate("yyyy-MM-dd HH:mm", Long.parseLong(datas.get(position).createTime)));
            doorAlarmViewHolder.tvUnit.setText(datas.get(position).wifi);
            doorAlarmViewHolder.tvCloseTime.setText(CommonUtil.transferLongToDate("yyyy-MM-dd HH:mm", Long.parseLong(datas.get(position).closeTime)));
            doorAlarmViewHolder.tvCause.setText(datas.get(position).closerInfo);

            // closerType 0 or 2 hides both optional lines, and 1 shows the handler plus the remark
            // only if it has text. For example, closerType 1 with an empty remark shows just 处理人:
            // followed by closerFakeName. Any other value sets neither line, so they keep the
            // visibility from the row last bound to this holder.
            if (datas.get(position).closerType == 0 || datas.get(position).closerType == 2) {
                doorAlarmViewHolder.tvMark.setVisibility(View.GONE);
                doorAlarmViewHolder.tvPeople.setVisibility(View.GONE);
            } else if (datas.get(position).closerType == 1) {
                if (!TextUtils.isEmpty(datas.get(position).remark)) {
                    doorAlarmViewHolder.tvMark.setVisibility(View.VISIBLE);
                    doorAlarmViewHolder.tvMark.setText(datas.get(position).remark);
                } else {
                    doorAlarmViewHolder.tvMark.setVisibility(View.GONE);
                }
                doorAlarmViewHolder.tvPeople.setVisibility(View.VISIBLE);
                doorAlarmViewHolder.tvPeople.setText(String.format("处理人: %s", datas.get(position).closerFakeName));
            }


        }
    }

    @Override
    public int getItemCount() {
        // A null list from setDatas counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    public static class DoorAlarmViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAlarmTime;
        public TextView tvUnit;
        public TextView tvCloseTime;
        public TextView tvCause;
        public TextView tvMark;
        public TextView tvPeople;

        public DoorAlarmViewHolder(View itemView) {
            super(itemView);
            tvAlarmTime = (TextView) itemView.findViewById(R.id.tv_alarm_time);
            tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
            tvCloseTime = (TextView) itemView.findViewById(R.id.tv_close_time);
            tvCause = (TextView) itemView.findViewById(R.id.tv_cause);
            tvMark = (TextView) itemView.findViewById(R.id.tv_mark);
            tvPeople = (TextView) itemView.findViewById(R.id.tv_people);
        }
    }
}
