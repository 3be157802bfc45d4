/*
 * Shows complaint or repair requests as RecyclerView rows. Each row has the applicant, time,
 * title, question and the signed-in user as handler. Callers fill the list with setDatas or
 * addDatas and set isComplaint before binding. onBindViewHolder reads the row's Complaint, and the
 * deal button opens ComplaintDetailActivity with that Complaint as the "detail" extra.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.Complaint;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.ui.message.ComplaintDetailActivity;
import com.dratavex.wlaa.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.ComplaintHolder> {
    private Context context;
    /**
     * Owned by the adapter: setDatas copies items in rather than keeping the caller's list, so
     * later edits to that list do not reach the rows.
     */
    private List<Complaint> datas = new ArrayList<>();

    /**
     * Picks the label at each bind: true shows 投诉人, false shows 报修人. Changing it affects a row
     * only when that row is bound again.
     */
    public boolean isComplaint;

    public ComplaintAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<Complaint> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addDatas(List<Complaint> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the copy without notifying, so the rows on screen change only at the next setDatas
     * or addDatas.
     */
    public void clearData() {
        datas.clear();
    }

    @Override
    public ComplaintAdapter.ComplaintHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complaint, parent, false);
        return new ComplaintHolder(view);
    }

    @Override
    public void onBindViewHolder(ComplaintHolder holder, int position) {
        final Complaint complaint = datas.get(position);
        holder.tvTypeTip.setText(isComplaint ? "投诉人" : "报修人");
        holder.tvTime.setText(CommonUtil.transferLongToDate("yyyy年MM月dd HH:mm:ss", complaint.applyTime));
        holder.tvApply.setText(complaint.applyUserName + "(" + complaint.applyMobile + ")");
        holder.tvType.setText(complaint.applyTitle);
        holder.tvContent.setText(complaint.applyQuestion);
        // The handler is the user stored in UserPreferences, the same for every row, not a field
        // of the Complaint.
        holder.tvHandler.setText(UserPreferences.getInstance().getUser().name);
        holder.btnDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ComplaintDetailActivity.class);
                // The whole Complaint travels in the Intent, so its type must be Serializable or
                // Parcelable for this putExtra to compile.
                intent.putExtra("detail", complaint);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ComplaintHolder extends RecyclerView.ViewHolder {
        public TextView tvApply;
        public TextView tvTime;
        public TextView tvType;
        public TextView tvContent;
        public TextView tvHandler;
        public TextView tvTypeTip;

        public Button btnDeal;

        public ComplaintHolder(View itemView) {
            super(itemView);
            tvApply = (TextView) itemView.findViewById(R.id.tv_apply);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvHandler = (TextView) itemView.findViewById(R.id.tv_handler);
            tvTypeTip = (TextView) itemView.findViewById(R.id.tv_type_tip);

            btnDeal = (Button) itemView.findViewById(R.id.btn_deal);
        }
    }
}
