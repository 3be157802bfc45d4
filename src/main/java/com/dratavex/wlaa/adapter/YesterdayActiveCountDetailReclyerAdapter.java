/*
 * Shows YesterDayPopUserDetail records in a RecyclerView, one row per record with a formatted
 * time, name, phone and remark. Callers load rows with setDatas or append them with addDatas, and
 * both redraw every row. onBindViewHolder reads each record by position from the same datas list
 * those methods change.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.YesterDayPopUserDetail;
import com.dratavex.wlaa.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class YesterdayActiveCountDetailReclyerAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty ArrayList so addDatas works before any setDatas call; after setDatas it
     * is the caller's own list object, so later appends go into that list.
     */
    private List<YesterDayPopUserDetail> datas = new ArrayList<>();
    private Context context;
    private String wifiId;

    public YesterdayActiveCountDetailReclyerAdapter(Context context, String wifiId) {
        this.context = context;
        this.wifiId = wifiId;
    }

    /**
     * Stores the caller's list by reference rather than copying it, then redraws every row.
     */
    public void setDatas(List<YesterDayPopUserDetail> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list is current and refreshes all rows, not only the inserted range.
     */
    public void addDatas(List<YesterDayPopUserDetail> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Starts an empty list, so addDatas can append again, and refreshes the view.
     */
    public void clearData() {
        this.datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_count_common_detail, parent, false);
        return new YesterdayActiveCountDetailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever builds this holder type, so the check exists to guard the
        // cast.
        if (holder instanceof YesterdayActiveCountDetailViewHolder) {
            YesterdayActiveCountDetailViewHolder viewHolder
                    = (YesterdayActiveCountDetailViewHolder) holder;
            // createTime must be a decimal string, because Long.parseLong throws
            // NumberFormatException otherwise; the number is rendered with the pattern yyyy-MM-dd
            // HH:mm.
            viewHolder.tvTime.setText(CommonUtil.transferLongToDate("yyyy-MM-dd HH:mm",
                    Long.parseLong(datas.get(position).createTime)));
            viewHolder.tvName.setText(datas.get(position).fakeName);
            viewHolder.tvPhone.setText(datas.get(position).fakePhone);
            viewHolder.tvType.setText(datas.get(position).remark);
        }

    }

    @Override
    public int getItemCount() {
        // A null list from setDatas counts as empty.
        return datas == null ? 0 : datas.size();
    }

    public static class YesterdayActiveCountDetailViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;
        public TextView tvName;
        public TextView tvPhone;
        public TextView tvType;

        /**
         * Finds each TextView once when a row is inflated, so each bind only sets text; the ids
         * must exist in item_count_common_detail.
         */
        public YesterdayActiveCountDetailViewHolder(View view) {
            super(view);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            tvType = (TextView) view.findViewById(R.id.tv_type);
        }

    }

}
