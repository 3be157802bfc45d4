/*
 * Renders card authorization history records. Each row shows the formatted creation time, the
 * estate name, the applicant, the authorizer and the rooms the card may open. Callers feed records
 * through setDatas, addDatas or clearData, and each is followed by a full redraw. Binding is
 * wrapped so that a malformed record is logged instead of stopping the list.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.CardAuthHistory;
import com.dratavex.wlaa.utils.CommonUtil;
import com.dratavex.wlaa.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class IcHistoryReclyerAdapter extends RecyclerView.Adapter<IcHistoryReclyerAdapter.IcHistoryViewHolder> {

    private Context context;

    private List<CardAuthHistory> datas = new ArrayList<>();

    private String type = null;

    public OnRefreshLIstener onRefreshLIstener;

    public IcHistoryReclyerAdapter(Context context) {
        this.context = context;
    }


    /**
     * Stores the caller's list by reference, so a later addDatas appends into that same list.
     */
    public void setDatas(List<CardAuthHistory> data) {
        datas = data;
        notifyDataSetChanged();
    }

    public void addDatas(List<CardAuthHistory> data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list with a new empty one rather than clearing the one handed in through
     * setDatas.
     */
    public void clearData() {
        datas = new ArrayList<>();
        notifyDataSetChanged();
    }


    @Override
    public IcHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ic_history, parent, false);
        return new IcHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final IcHistoryViewHolder holder, int position) {
        // Any exception here is logged through LogUtil and ends this row's binding. Examples are a
        // non-numeric createTime rejected by Long.parseLong or a null roomList. Views not yet
        // reached keep the text they held from an earlier record.
        try{
            CardAuthHistory cardAuthHistory = datas.get(position);
            Log.d("create", "createtime==  " + cardAuthHistory.createTime);
            // createTime arrives as a string and is parsed to a long before being formatted with
            // the pattern yyyy/MM/dd HH:mm.
            holder.tvTime.setText(CommonUtil.transferLongToDate("yyyy/MM/dd HH:mm", Long.parseLong(cardAuthHistory.createTime)));
            holder.tvEstate.setText(cardAuthHistory.estateName);
            holder.tvApplyName.setText(String.format("申请人: %s",cardAuthHistory.applyUser));
            holder.tvAgreeName.setText(String.format("授权人: %s",cardAuthHistory.authUser));
            StringBuilder builder = new StringBuilder();
            builder.append("开门权限: ");
            List<CardAuthHistory.RoomListBean> roomList = cardAuthHistory.roomList;
            // Each room number is followed by two spaces, so rooms 101 and 102 give "开门权限: 101
            // 102  " with a trailing gap. An empty roomList leaves only the label.
            for (int i = 0; i < roomList.size(); i++) {
                builder.append(roomList.get(i).roomNumber+"  ");
            }
            holder.tvOpenPermission.setText(builder.toString());
        }catch (Exception e){
            LogUtil.d(e.getMessage());
        }


    }


    @Override
    public int getItemCount() {
        // Guarded because setDatas can store a null list.
        return datas == null ? 0 : datas.size();
    }

    public static class IcHistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTime;

        public TextView tvEstate;

        public TextView tvApplyName;

        public TextView tvAgreeName;

        public TextView tvOpenPermission;

        /**
         * Looks up the five text views once per inflated row, so rebinding a recycled row needs no
         * further findViewById calls.
         */
        public IcHistoryViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvEstate = (TextView) itemView.findViewById(R.id.tv_estate);
            tvApplyName = (TextView) itemView.findViewById(R.id.tv_apply_name);
            tvAgreeName = (TextView) itemView.findViewById(R.id.tv_agree_name);
            tvOpenPermission = (TextView) itemView.findViewById(R.id.tv_open_permission);
        }
    }

    public void setOnRefreshLIstener(OnRefreshLIstener onRefreshLIstener) {
        this.onRefreshLIstener = onRefreshLIstener;
    }

    public interface OnRefreshLIstener {
        void Refresh();
    }

}
