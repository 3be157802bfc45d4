/*
 * Shows alarm records in a list, using one of two panels in the same row view for each record. A
 * record with a non-empty content2 shows a face-photo alarm panel, and its handle button opens
 * AlarmCodeActivity. Any other record shows an open-door entry, and tapping the whole row opens
 * AlarmHandleActivity. setDatas replaces the list, addDatas appends to it and clearData resets it,
 * and each of them redraws the whole list. Because holders are recycled, every bind sets the
 * visibility of both panels again.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.Alarm;
import com.dratavex.wlaa.ui.message.AlarmCodeActivity;
import com.dratavex.wlaa.ui.message.AlarmHandleActivity;
import com.dratavex.wlaa.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开门记录适配器
 */
public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.DoorAlarmViewHolder> {
	/**
	 * Used both to load images with Glide and to start the detail activities from the click
	 * handlers.
	 */
	private Context                  context;
	private List<Alarm.OpenDoorAlarm> datas = new ArrayList<>();

	public AlarmAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list itself, so a later addDatas appends into that same list.
	 */
	public void setDatas(List<Alarm.OpenDoorAlarm> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	public void addDatas(List<Alarm.OpenDoorAlarm> data) {
		this.datas.addAll(data);
		this.notifyDataSetChanged();
	}

	public void clearData() {
		// A fresh list is assigned instead of calling clear(), so a list given to setDatas is left
		// untouched.
		datas = new ArrayList<>();
		notifyDataSetChanged();
	}


	@Override
	public DoorAlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View                viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm, parent, false);
		return new DoorAlarmViewHolder(viewItem);
	}

	@Override
	public void onBindViewHolder(DoorAlarmViewHolder holder, int position) {
		// Final so that the click handlers created below capture this row's record and not a later
		// one.
		final Alarm.OpenDoorAlarm alarm = datas.get(position);
		// TextUtils.isEmpty treats null and "" alike, so both lead to the open-door panel.
		if (!TextUtils.isEmpty(alarm.content2)) {
			holder.llOpenAlarm.setVisibility(View.GONE);
			holder.rlAlarm.setVisibility(View.VISIBLE);
			// A recycled open-door holder must not keep that row's click.
			holder.itemView.setOnClickListener(null);
			Glide.with(context).load(alarm.url).into(holder.ivFace);
			holder.tvUnitName.setText(alarm.unitName);
			holder.tvCause.setText(alarm.content2);
			holder.tvAlarmTime.setText(CommonUtil.transferLongToDate("yyyy年MM月dd HH:mm",
					alarm.warnTime));
			// A new listener is set on every bind and replaces the one left by the previous row
			// that used this holder.
			holder.btnDeal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, AlarmCodeActivity.class);
					// The id goes out as text, so a wifiId2 of 42 arrives as "42".
					intent.putExtra("wifiId", String.valueOf(alarm.wifiId2));
					context.startActivity(intent);
				}
			});
		} else {
			holder.llOpenAlarm.setVisibility(View.VISIBLE);
			holder.rlAlarm.setVisibility(View.GONE);
			holder.tvTime.setText(CommonUtil.transferLongToDate("yyyy-MM-dd HH:mm",
					alarm.createTime));
			holder.tvUnit.setText(alarm.wifi);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, AlarmHandleActivity.class);
					intent.putExtra("estate", alarm.estate);
					// Sent as a String, while createTime below is sent as the raw value held in
					// the record.
					intent.putExtra("alarmLogId", String.valueOf(alarm.alarmLogId));
					intent.putExtra("wifi", alarm.wifi);
					intent.putExtra("createTime", alarm.createTime);
					context.startActivity(intent);
				}
			});
		}

	}


	@Override
	public int getItemCount() {
		// A null list from setDatas counts as zero items.
		return datas == null ? 0 : datas.size();
	}

	/**
	 * Looks up the views of both panels once, and onBindViewHolder only toggles which panel is
	 * shown.
	 */
	public static class DoorAlarmViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout  llOpenAlarm;
		public TextView      tvTime;
		public TextView      tvUnit;
		public TextView      tvState;

		public RelativeLayout rlAlarm;
		public ImageView ivFace;
		public TextView tvUnitName;
		public TextView tvCause;
		public TextView tvAlarmTime;
		public Button btnDeal ;

		public DoorAlarmViewHolder(View itemView) {
			super(itemView);
			llOpenAlarm = (LinearLayout) itemView.findViewById(R.id.ll_open_alarm);
			tvTime = (TextView) itemView.findViewById(R.id.tv_time);
			tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
			tvState = (TextView) itemView.findViewById(R.id.tv_state);

			rlAlarm = (RelativeLayout) itemView.findViewById(R.id.rl_alarm);
			ivFace = (ImageView) itemView.findViewById(R.id.iv_face);
			tvUnitName = (TextView) itemView.findViewById(R.id.tv_unit_name);
			tvCause = (TextView) itemView.findViewById(R.id.tv_cause);
			tvAlarmTime = (TextView) itemView.findViewById(R.id.tv_alarm_time);
			btnDeal = (Button) itemView.findViewById(R.id.btn_deal);
		}
	}
}
