/*
 * Lists alarm records, one row each, showing the time, the wifi value and the remark. The list can
 * be replaced, appended to or cleared, and each change redraws everything. createTime is held as
 * text and must parse as a long number before it is shown.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.UnitAlarmList;
import com.dratavex.wlaa.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开门报警
 */
public class AlarmCountReclyerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private List<UnitAlarmList> datas = new ArrayList<>();

	public AlarmCountReclyerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the given list itself, not a copy; clearData replaces it with an empty one.
	 */
	public void setDatas(List<UnitAlarmList> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	/**
	 * Appends into whatever list is currently held, including one given to setDatas.
	 */
	public void addDatas(List<UnitAlarmList> data) {
		this.datas.addAll(data);
		notifyDataSetChanged();
	}

	public void clearData() {
		// Replaces the list instead of emptying it, so the caller's list from setDatas keeps its
		// items.
		datas = new ArrayList<>();
		notifyDataSetChanged();
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarmcount_layout, parent, false);
		return new AlarmCountViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The guard skips any holder of another type, although onCreateViewHolder only ever builds
		// AlarmCountViewHolder.
		if (holder instanceof AlarmCountViewHolder) {
			AlarmCountViewHolder viewHolder = (AlarmCountViewHolder) holder;
			// Long.parseLong throws NumberFormatException if createTime is null or not a whole
			// number, so the text must be digits only, for example "1500000000000".
			viewHolder.tvTime.setText(CommonUtil.transferLongToDate("yyyy-MM-dd HH:mm", Long.parseLong(datas.get(position).createTime)));
			viewHolder.tvUnit.setText(datas.get(position).wifi);
			viewHolder.tvstate.setText(datas.get(position).remark);
		}
	}


	@Override
	public int getItemCount() {
		return datas == null ? 0 : datas.size();
	}

	public static class AlarmCountViewHolder extends RecyclerView.ViewHolder {
		public TextView tvTime;
		public TextView tvUnit;
		public TextView tvstate;
		public AlarmCountViewHolder(View convertView) {
			super(convertView);
			tvTime = convertView.findViewById(R.id.tv_time);
			tvUnit = convertView.findViewById(R.id.tv_unit);
			tvstate = convertView.findViewById(R.id.tv_state);
		}
	}
}
