/*
 * Shows the handled history of key applications. Each row gives the application time, applicant
 * name and phone, estate, unit and room, an optional remark, the outcome and the applicant's
 * relation to the home. The agree and deny buttons in item_key_apply are hidden on every bind and
 * a status text is shown in their place, so rows are read-only. Data is supplied by setDatas,
 * addDatas or clearData, and each is followed by a full redraw.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.ApplyKeyListDealHistory;
import com.dratavex.wlaa.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed on the base ViewHolder, so onBindViewHolder checks the holder type before casting.
 * onCreateViewHolder only builds KeyApplyViewHolder instances.
 */
public class KeyApplyHistoryReclyerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<ApplyKeyListDealHistory> datas = new ArrayList<>();

    public OnRefreshLIstener onRefreshLIstener;

    public KeyApplyHistoryReclyerAdapter(Context context) {
        this.context = context;
    }


    /**
     * Stores the caller's list by reference, so addDatas later appends into that same list.
     */
    public void setDatas(List<ApplyKeyListDealHistory> data) {
        datas = data;
        notifyDataSetChanged();
    }

    public void addDatas(List<ApplyKeyListDealHistory> data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Installs a new empty list rather than clearing the one handed in through setDatas.
     */
    public void clearData() {
        datas = new ArrayList<>();
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_key_apply, parent, false);
        return new KeyApplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder hold, final int position) {
        if (hold instanceof KeyApplyViewHolder) {
            final KeyApplyViewHolder holder = (KeyApplyViewHolder) hold;
            // createTime must be a decimal string for Long.parseLong. Nothing in this method
            // catches the NumberFormatException that any other text would raise.
            holder.tvTime.setText(CommonUtil.transferLongToDate("yyyy-MM-dd HH:mm", Long.parseLong(datas.get(position).createTime)));
            holder.tvName.setText(datas.get(position).applyName);
            holder.tvPhone.setText(datas.get(position).applyMobile);
            holder.tvEstate.setText(datas.get(position).estateName);
            // For example, unitName "3" and roomName "201" give "3单元201室".
            holder.tvRoom.setText(String.format("%s单元%s室", datas.get(position).unitName, datas.get(position).roomName));
            // Visibility is set on both branches because rows are recycled: a row that last showed
            // a remark must hide it when the new record has none.
            if (TextUtils.isEmpty(datas.get(position).remark)) {
                holder.llMark.setVisibility(View.GONE);
            } else {
                holder.llMark.setVisibility(View.VISIBLE);
                holder.tvMark.setText(String.format("备注: %s", datas.get(position).remark));
            }
            // Both action buttons are hidden on every bind and the status label takes their place.
            holder.btnDeny.setVisibility(View.GONE);
            holder.btnAgree.setVisibility(View.GONE);
            holder.tvState.setVisibility(View.VISIBLE);
            // Status 1 shows 同意 (agreed), 2 shows 拒绝 (refused) and 4 shows that the user was
            // authorized another way. Other values set no text, so the label keeps what it showed
            // for the row's previous record.
            switch (datas.get(position).status) {
                case 1:
                    holder.tvState.setText("同意");
                    break;
                case 2:
                    holder.tvState.setText("拒绝");
                    break;
                case 4:
                    holder.tvState.setText("该用户已通过其他方式授权");
                    break;
            }

            // wantType 0 maps to 租客 (tenant), 1 to 家属 (family), 2 to 朋友 (friend), 5 to 房主 (owner)
            // and 6 to 其它 (other). Any other value leaves type null, and setText(null) shows an
            // empty label.
            String type = null;
            switch (datas.get(position).wantType) {
                case 0:
                    type = "租客";
                    break;
                case 1:
                    type = "家属";
                    break;
                case 2:
                    type = "朋友";
                    break;
                case 5:
                    type = "房主";
                    break;
                case 6:
                    type = "其它";
                    break;
            }
            holder.tvPersonType.setText(type);

        }
    }


    @Override
    public int getItemCount() {
        // Guarded because setDatas can store a null list.
        return datas == null ? 0 : datas.size();
    }

    public static class KeyApplyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTime;

        public TextView tvName;

        public TextView tvPhone;

        public TextView tvEstate;

        public TextView tvRoom;

        public RelativeLayout llMark;

        public TextView tvMark;

        public Button btnDeny;

        public Button btnAgree;

        public TextView tvState;

        public TextView tvPersonType;

        /**
         * Resolves all eleven row views once per inflated row, so each rebind only sets text and
         * visibility.
         */
        public KeyApplyViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvEstate = (TextView) itemView.findViewById(R.id.tv_estate);
            tvRoom = (TextView) itemView.findViewById(R.id.tv_room);
            llMark = (RelativeLayout) itemView.findViewById(R.id.ll_mark);
            tvMark = (TextView) itemView.findViewById(R.id.tv_mark);
            btnDeny = (Button) itemView.findViewById(R.id.btn_deny);
            btnAgree = (Button) itemView.findViewById(R.id.btn_agree);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            tvPersonType = (TextView) itemView.findViewById(R.id.tv_person_type);
        }
    }

    public void setOnRefreshLIstener(OnRefreshLIstener onRefreshLIstener) {
        this.onRefreshLIstener = onRefreshLIstener;
    }

    public interface OnRefreshLIstener {
        void Refresh();
    }
}
