/*
 * Lists points history entries, each row showing the content text, a formatted update time and a
 * signed point change. The list is replaced by setDatas, appended to by addDatas and reset by
 * clearData, each followed by a full refresh.
 */
package com.dratavex.wlaa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.MyPointsDetailSecurity;
import com.dratavex.wlaa.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

//积分历史記錄
public class ScoreHistoryReclyerAdapter extends RecyclerView.Adapter<ScoreHistoryReclyerAdapter.ScoreHistoryViewHolder> {
    /**
     * Starts empty. setDatas keeps the caller's list by reference, so a later addDatas appends
     * into that list.
     */
    private List<MyPointsDetailSecurity> datas;

    public ScoreHistoryReclyerAdapter() {
        this.datas = new ArrayList<>();//数据源
    }

    //刷新数据
    public void setDatas(List<MyPointsDetailSecurity> datas) {
        this.datas = datas;
        notifyDataSetChanged();//刷新数据
    }

    //添加元素
    public void addDatas(List<MyPointsDetailSecurity> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    //清空数据
    public void clearData() {
        // Swaps in a fresh list rather than clearing, so a list given to setDatas is left
        // untouched.
        this.datas = new ArrayList<>();
        notifyDataSetChanged();
    }


    @Override
    public ScoreHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scroehistory, parent, false);
        return new ScoreHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScoreHistoryViewHolder holder, int position) {
        holder.tvContent.setText(datas.get(position).pointContent);
        // updateTime is a numeric string; a null or non-numeric value makes parseLong throw during
        // binding.
        holder.tvTime.setText(CommonUtil.transferLongToDate("yyyy-MM-dd HH:mm", Long.parseLong(datas.get(position).updateTime)));
        // %d already prints the minus sign, so only values of zero or more get an explicit plus:
        // -5 shows -5分, 0 shows +0分 and 10 shows +10分.
        if (datas.get(position).num < 0) {
            holder.tvScore.setText(String.format("%d分", datas.get(position).num));
        } else {
            holder.tvScore.setText(String.format("+%d分", datas.get(position).num));
        }
    }

    @Override
    public int getItemCount() {
        // Null from setDatas counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    static class ScoreHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView tvContent;
        public TextView tvTime;
        public TextView tvScore;

        public ScoreHistoryViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvScore = itemView.findViewById(R.id.tv_score);
        }
    }
}
