/*
 * Shows a single-choice list of repair causes, and each item's isCheck flag drives its check icon.
 * Tapping a row posts a CauseSelectEvent with that item on the default EventBus. It then unchecks
 * every item, checks the tapped one, redraws the list and asks the ClickListener, if any, to
 * close.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.RepairInit;
import com.dratavex.wlaa.event.CauseSelectEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description：保修类型选择adapter
 */

public class CauseSelectAdapter extends RecyclerView.Adapter<CauseSelectAdapter.CauseHolder> {
	private final Context                    mContext;
	private       int                        selectPosition = -1;
	private       List<RepairInit.ReportsBean> dataList       = new ArrayList<>();
	private       ClickListener              mListener;

	public CauseSelectAdapter(Context context) {
		mContext = context;
		notifyDataSetChanged();
	}

	/**
	 * Appends the items as given, keeping whatever isCheck flags they already carry.
	 */
	public void addData(List<RepairInit.ReportsBean> repairTypes) {
		dataList.addAll(repairTypes);
		notifyDataSetChanged();
	}

	@Override
	public CauseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View       viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cause, parent, false);
		return new CauseHolder(viewItem);
	}

	@Override
	public void onBindViewHolder(final CauseHolder holder, final int position) {

		// The icon comes from the item's own flag, so the selection survives holder recycling and
		// scrolling.
		if (dataList.get(position).isCheck) {
			holder.ivCheck.setBackgroundResource(R.drawable.ic_select_yes);
		} else {
			holder.ivCheck.setBackgroundResource(R.drawable.ic_select_no);
		}

		holder.tvTypeName.setText(dataList.get(position).value);
		holder.rlType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event is posted before the flags change, so subscribers get the bean while
				// its old isCheck value is still set.
				EventBus.getDefault().post(new CauseSelectEvent(dataList.get(position)));
				selectPosition = position;

				// Clearing every flag before setting one keeps at most one item checked.
				for (RepairInit.ReportsBean type : dataList) {
					type.isCheck = false;
				}
				dataList.get(position).isCheck = true;
				// A full redraw updates both the newly checked row and the row that was checked
				// before.
				notifyDataSetChanged();
				// close runs last, after the event has been posted and the list has been updated.
				if (mListener != null) {
					mListener.close();
				}

			}
		});
	}


	@Override
	public int getItemCount() {
		// No null check is needed because dataList is assigned only once and is never replaced.
		return dataList.size();
	}

	static class CauseHolder extends RecyclerView.ViewHolder {
		public RelativeLayout rlType;
		public ImageView      ivCheck;
		public TextView       tvTypeName;

		public CauseHolder(View convertView) {
			super(convertView);
			rlType = convertView.findViewById(R.id.rl_type);
			ivCheck = convertView.findViewById(R.id.iv_check);
			tvTypeName = convertView.findViewById(R.id.tv_type_name);
		}
	}

	public void setClickListener(ClickListener clickListener) {
		this.mListener = clickListener;
	}


	public interface ClickListener {
		void close();

	}

}
