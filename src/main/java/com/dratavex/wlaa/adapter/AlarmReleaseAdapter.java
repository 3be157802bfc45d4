/*
 * Lists raised alarms for people, each row showing a face image, name, phone, alarm type, estate,
 * unit and time. Rows are only appended or cleared. Pressing a row's release button passes that
 * alarm's id to the listener given to setReleaseAlarmLIstener, if one is set.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.InAlarm;
import com.dratavex.wlaa.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 紧急人列表适配器
 */
public class AlarmReleaseAdapter extends RecyclerView.Adapter<AlarmReleaseAdapter.AlarmViewHolder> {
	/**
	 * Owned by the adapter: addDatas copies items in and clearData empties it in place, so callers
	 * never share this list.
	 */
	private List<InAlarm>        dataList = new ArrayList<>();
	private Context              context;
	private ReleaseAlarmLIstener mListener;

	public AlarmReleaseAdapter(Context context) {
		this.context = context;
	}

	public void addDatas(List<InAlarm> data) {
		dataList.addAll(data);
		notifyDataSetChanged();
	}

	public void clearData() {
		dataList.clear();
		notifyDataSetChanged();
	}


	@Override
	public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View        viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_release_alarm, parent, false);
		return new AlarmViewHolder(viewItem);
	}

	@Override
	public void onBindViewHolder(AlarmViewHolder holder, int position) {
		final InAlarm alarm = dataList.get(position);
		// A null or empty face URL loads the bundled default head image instead.
		if (TextUtils.isEmpty(alarm.alarmPersonFaceUrl)) {
			Glide.with(context).load(R.drawable.ic_head_default).into(holder.ivhead);
		} else {
			Glide.with(context).load(alarm.alarmPersonFaceUrl).into(holder.ivhead);
		}
		holder.tvName.setText(alarm.alarmPersonName);
		holder.tvPhone.setText(alarm.alarmPersonMobile);
		// Only alarmType 1 gets the fire-alarm label, and every other value gets the other label.
		holder.tvType.setText(alarm.alarmType == 1 ? "火警" : "匪警");
		holder.tvEstate.setText("小区: " + alarm.estateName);
		holder.tvUnit.setText("报警单元: " + alarm.unitName);
		holder.tvTime.setText(CommonUtil.transferLongToDate("yyyy-MM-dd HH:mm", alarm.alarmTime));
		// Binds the release button to this row's alarm, captured through the final local above.
		holder.btnRelease.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read when the button is clicked, so one set after binding still
				// receives the call, and with none set the click does nothing.
				if (mListener != null) {
					mListener.release(alarm.alarmId);
				}
			}
		});
	}


	@Override
	public int getItemCount() {
		return dataList == null ? 0 : dataList.size();
	}


	static class AlarmViewHolder extends RecyclerView.ViewHolder {
		public ImageView ivhead;
		public TextView tvName;
		public TextView tvType;
		public TextView tvPhone;
		public TextView tvTime;
		public TextView tvUnit;
		public TextView tvEstate;
		public ImageView ivAlarmType;
		public Button btnRelease ;

		public AlarmViewHolder(View convertView) {
			super(convertView);
			ivhead = convertView.findViewById(R.id.iv_head);
			tvName = convertView.findViewById(R.id.tv_name);
			tvType = convertView.findViewById(R.id.tv_type);
			tvPhone = convertView.findViewById(R.id.tv_phone);
			tvTime = convertView.findViewById(R.id.tv_time);
			tvUnit = convertView.findViewById(R.id.tv_unit);
			tvEstate = convertView.findViewById(R.id.tv_estate);
			ivAlarmType = convertView.findViewById(R.id.iv_alarm_type);
			btnRelease = convertView.findViewById(R.id.btn_release);
		}
	}

	/**
	 * May be called at any time and replaces any earlier listener.
	 */
	public void setReleaseAlarmLIstener(ReleaseAlarmLIstener mListener) {
		this.mListener = mListener;
	}

	/**
	 * Receives the alarmId of the row whose release button was pressed.
	 */
	public interface ReleaseAlarmLIstener {
		void release(int alarmId);
	}
}
