/*
 * Backs a list of map search input tips, showing each Tip's name and, when present, its address.
 * Row views are recycled through a Holder kept in the view's tag, so findViewById runs only when a
 * row is first inflated. A null tip list yields zero rows.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.dratavex.wlaa.R;

import java.util.List;

public class InputTipsAdapter extends BaseAdapter {
	private Context mContext;
	private List<Tip> mListTips;

	public InputTipsAdapter(Context context, List<Tip> listTips) {
		mContext = context;
		mListTips = listTips;
	}

	@Override
	public int getCount() {
		return mListTips == null ? 0 : mListTips.size();
	}

	@Override
	public Object getItem(int position) {
		if (mListTips != null) {
			return mListTips.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id; no field of Tip is used.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_inputtips, null);
			holder.mName = (TextView) convertView.findViewById(R.id.name);
			holder.mAddress = (TextView) convertView.findViewById(R.id.adress);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// With no list, the row is returned inflated but left unfilled.
		if (mListTips == null) {
			return convertView;
		}

		holder.mName.setText(mListTips.get(position).getName());
		String address = mListTips.get(position).getAddress();
		// Visibility is set on both branches because a recycled row may have had its address
		// hidden for an earlier tip.
		if (address == null || address.equals("")) {
			holder.mAddress.setVisibility(View.GONE);
		} else {
			holder.mAddress.setVisibility(View.VISIBLE);
			holder.mAddress.setText(address);
		}

		return convertView;
	}

	static class Holder {
		TextView mName;
		TextView mAddress;
	}
}
