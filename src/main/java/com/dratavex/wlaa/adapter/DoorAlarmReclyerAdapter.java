/*
 * Lists open door alarms with their time and unit, and tapping a row opens AlarmHandleActivity to
 * handle it. Items come from setDatas, which keeps the caller's list, or addDatas, which appends
 * to it. The click passes estate, alarmLogId, wifi and the parsed createTime as extras.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.EstateAlarmList;
import com.dratavex.wlaa.ui.message.AlarmHandleActivity;
import com.dratavex.wlaa.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class DoorAlarmReclyerAdapter extends RecyclerView.Adapter<DoorAlarmReclyerAdapter.DoorAlarmViewHolder> {
    private Context context;
    private List<EstateAlarmList> datas = new ArrayList<>();

    public DoorAlarmReclyerAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<EstateAlarmList> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<EstateAlarmList> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list rather than clearing it, so a list earlier passed to setDatas keeps its
     * items.
     */
    public void clearData() {
        datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public DoorAlarmReclyerAdapter.DoorAlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_door_alarm, parent, false);
        return new DoorAlarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DoorAlarmViewHolder holder, final int position) {
        // createTime is a number string parsed to long, and a non-numeric value throws
        // NumberFormatException during bind.
        holder.tvTime.setText(CommonUtil.transferLongToDate("yyyy-MM-dd HH:mm", Long.parseLong(datas.get(position).createTime)));
        holder.tvUnit.setText(datas.get(position).wifi);

        // The listener keeps the position from this bind and reads datas only when tapped. The
        // extras therefore come from whatever item sits at that index at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AlarmHandleActivity.class);
                intent.putExtra("estate", datas.get(position).estate);
                intent.putExtra("alarmLogId", datas.get(position).alarmLogId);
                intent.putExtra("wifi", datas.get(position).wifi);
                // Sent as a long, not the raw string, so the receiver must read it as a long
                // extra.
                intent.putExtra("createTime", Long.parseLong(datas.get(position).createTime));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero when setDatas was given null.
        return datas == null ? 0 : datas.size();
    }

    public static class DoorAlarmViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;
        public TextView tvUnit;
        public TextView tvState;

        public DoorAlarmViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }
}
