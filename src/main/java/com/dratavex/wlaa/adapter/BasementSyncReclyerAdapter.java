/*
 * Lists wifi entries by name, each with the number of records grouped under it. The list can be
 * replaced, appended to or cleared, and each change triggers a full redraw. A refresh listener can
 * be registered from outside.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.BindFailRecordSortInfo;

import java.util.ArrayList;
import java.util.List;

public class BasementSyncReclyerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context                      context;
	private List<BindFailRecordSortInfo> datas = new ArrayList<>();
	private String type = null;

	public BasementSyncReclyerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the given list itself; clearData later replaces it with an empty one.
	 */
	public void setDatas(List<BindFailRecordSortInfo> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	/**
	 * Appends into the currently held list, which may be the caller's own list from setDatas.
	 */
	public void addDatas(List<BindFailRecordSortInfo> data) {
		this.datas.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Assigns a new empty list so a list passed to setDatas keeps its items.
	 */
	public void clearData() {
		datas = new ArrayList<>();
		notifyDataSetChanged();
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_basement_sync, parent, false);
		return new BasementSyncViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Every holder comes from onCreateViewHolder as BasementSyncViewHolder, so this check
		// always passes for holders created here.
		if (holder instanceof BasementSyncViewHolder) {
			final BindFailRecordSortInfo info = datas.get(position);
			BasementSyncViewHolder viewHolder = (BasementSyncViewHolder) holder;
			viewHolder.tvName.setText(info.wifiName);
			// Shows the size of the grouped list, so three records show "3". String.valueOf is
			// needed because setText(int) would treat the number as a resource id. A null list
			// throws here.
			viewHolder.tvNumber.setText(String.valueOf(info.list.size()));
		}


	}


	@Override
	public int getItemCount() {
		return datas == null ? 0 : datas.size();
	}

	public OnRefreshLIstener onRefreshLIstener;

	/**
	 * Replaces any earlier listener, and the field is also public, so it can be set directly.
	 */
	public void setOnRefreshLIstener(OnRefreshLIstener onRefreshLIstener) {
		this.onRefreshLIstener = onRefreshLIstener;
	}


	public interface OnRefreshLIstener {
		void Refresh();
	}

	public static class BasementSyncViewHolder extends RecyclerView.ViewHolder {
		public TextView tvName;
		public TextView tvNumber;

		public BasementSyncViewHolder(View convertView) {
			super(convertView);
			tvName = convertView.findViewById(R.id.tv_name);
			tvNumber = convertView.findViewById(R.id.tv_number);
		}
	}
}
