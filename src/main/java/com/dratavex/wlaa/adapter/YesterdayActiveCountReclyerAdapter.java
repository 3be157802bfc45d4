/*
 * Lists YesterDayPopNum rows, each showing user info, unit, name, phone and a count, and turns a
 * tap on a row into a move to YesterdayActiveCountDetailActivity. The wifiId fixed at construction
 * and the tapped row's userId go to that activity as Intent extras, linking this summary list to a
 * per-user detail screen. Rows arrive through setDatas or addDatas, and both redraw every row.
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
import com.dratavex.wlaa.bean.YesterDayPopNum;
import com.dratavex.wlaa.ui.main.YesterdayActiveCountDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class YesterdayActiveCountReclyerAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so addDatas can append before setDatas; after setDatas it is the caller's list,
     * which later appends change in place.
     */
    private List<YesterDayPopNum> datas = new ArrayList<>();
    private Context context;
    /**
     * Fixed for the adapter's life and copied into every detail Intent opened from a row.
     */
    private String wifiId;

    public YesterdayActiveCountReclyerAdapter(Context context, String wifiId) {
        this.context = context;
        this.wifiId = wifiId;
    }

    /**
     * Keeps the caller's list by reference and redraws all rows.
     */
    public void setDatas(List<YesterDayPopNum> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, then refreshes every row rather than only the new range.
     */
    public void addDatas(List<YesterDayPopNum> datas) {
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
        // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_count_common, parent, false);
        return new YesterdayActiveCountViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof YesterdayActiveCountViewHolder) {
            YesterdayActiveCountViewHolder viewHolder
                    = (YesterdayActiveCountViewHolder) holder;
            viewHolder.tvType.setText(datas.get(position).userInfo);
            viewHolder.tvUnit.setText(datas.get(position).unitName);
            viewHolder.tvName.setText(datas.get(position).fakeName);
            viewHolder.tvPhone.setText(datas.get(position).fakePhone);
            // %s turns the count into text before the 次 suffix, so a count of 3 shows as 3次.
            viewHolder.tvCount.setText(String.format("%s次", datas.get(position).count));
        }
        // Set outside the instanceof check, so every bound row gets a listener; each rebind
        // replaces the old one, keeping it tied to the latest position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is read from datas when the tap happens, using the position captured at
                // bind time, and the adapter's Context starts the activity.
                Intent intent = new Intent(context, YesterdayActiveCountDetailActivity.class);
                intent.putExtra("wifiId", wifiId);
                intent.putExtra("userId", datas.get(position).userId);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list from setDatas counts as empty.
        return datas == null ? 0 : datas.size();
    }

    public static class YesterdayActiveCountViewHolder extends RecyclerView.ViewHolder {
        public TextView tvType;
        public TextView tvUnit;
        public TextView tvName;
        public TextView tvPhone;
        public TextView tvCount;

        /**
         * Looks up all five TextViews once per inflated row, so each bind only sets text.
         */
        public YesterdayActiveCountViewHolder(View view) {
            super(view);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvUnit = (TextView) view.findViewById(R.id.tv_unit);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
        }

    }

}
