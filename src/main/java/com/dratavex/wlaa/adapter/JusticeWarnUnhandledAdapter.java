/*
 * Lists unhandled warning records, each showing its wifiName, formatted warning time and content,
 * with a deal button that hands the record to a registered ClickListener. The adapter owns one
 * list for its whole life. addData replaces that list's contents and redraws all rows. getDataList
 * exposes that same live list, so changes made to it from outside appear on the next redraw.
 */
package com.dratavex.wlaa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.JusticeWarnUnhandled;
import com.dratavex.wlaa.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class JusticeWarnUnhandledAdapter extends RecyclerView.Adapter<JusticeWarnUnhandledAdapter.JusticeWarnUnhandledHolder> {


    private List<JusticeWarnUnhandled> dataList = new ArrayList<>();

    private ClickListener mListener;

    public JusticeWarnUnhandledAdapter() {
    }

    /**
     * Replaces rather than appends: clear runs first, so after the call the rows are exactly the
     * given list. Passing the list returned by getDataList would empty it before the copy, leaving
     * no rows.
     */
    public void addData(List<JusticeWarnUnhandled> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }
    public List<JusticeWarnUnhandled> getDataList(){
        return dataList;
    }

    @Override
    public JusticeWarnUnhandledHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_justice_warn_unhandle, parent, false);
        return new JusticeWarnUnhandledHolder(view);
    }

    @Override
    public void onBindViewHolder(JusticeWarnUnhandledHolder holder, final int position) {
        holder.tvUnitName.setText(dataList.get(position).wifiName);
        // warnTime is passed straight through as a long and shown as yyyy-MM-dd HH:mm.
        holder.tvAlarmTime.setText(CommonUtil.transferLongToDate("yyyy-MM-dd HH:mm",dataList.get(position).warnTime));
        holder.tvCause.setText(dataList.get(position).content);
        // Clicks do nothing until setClickListener has been called. The record passed is the one
        // at the position captured during this bind.
        holder.btnDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.deal(dataList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // No null guard is needed, since dataList is created with the adapter and only its
        // contents change.
        return dataList.size();
    }

    static class JusticeWarnUnhandledHolder extends RecyclerView.ViewHolder {
        public TextView tvUnitName;
        public TextView tvCause;
        public TextView tvAlarmTime;
        public Button btnDeal;
        public JusticeWarnUnhandledHolder(View itemView) {
            super(itemView);
            tvUnitName = (TextView) itemView.findViewById(R.id.tv_unit_name);
            tvCause = (TextView) itemView.findViewById(R.id.tv_cause);
            tvAlarmTime = (TextView) itemView.findViewById(R.id.tv_alarm_time);
            btnDeal = (Button) itemView.findViewById(R.id.btn_deal);
        }
    }

    public interface ClickListener{
        void deal(JusticeWarnUnhandled item);
    }

    public void setClickListener(ClickListener mListener) {
        this.mListener = mListener;
    }

}
