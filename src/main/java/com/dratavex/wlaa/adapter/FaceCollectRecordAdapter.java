/*
 * Lists face-upload records with the face image, time, masked applicant and authoriser, door rooms
 * and review status. Data arrives through setDatas, which keeps the caller's list, or through
 * addDatas, and each bind fills every field from one FaceUploadRecord. Tapping a record whose
 * status is 101 or 104 opens FaceUploadActivity with that record's userId.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.FaceUploadRecord;
import com.dratavex.wlaa.ui.message.FaceUploadActivity;
import com.dratavex.wlaa.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FaceCollectRecordAdapter extends RecyclerView.Adapter<FaceCollectRecordAdapter.FaceCollectRecordViewHolder> {
    private Context context;
    private List<FaceUploadRecord> datas = new ArrayList<>();

    public FaceCollectRecordAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<FaceUploadRecord> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<FaceUploadRecord> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new empty list, so the list earlier passed to setDatas is left untouched.
     */
    public void clearData() {
        datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public FaceCollectRecordAdapter.FaceCollectRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_face_collect_record, parent, false);
        return new FaceCollectRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FaceCollectRecordViewHolder holder, int position) {
        final FaceUploadRecord record = datas.get(position);

        // A record without faceUrl loads the default head drawable, so a recycled view does not
        // keep the previous record's face.
        if (!TextUtils.isEmpty(record.faceUrl))
            Glide.with(context).load(record.faceUrl).centerCrop().into(holder.ivface);
        else
            Glide.with(context).load(R.drawable.ic_head_pic).centerCrop().into(holder.ivface);

        holder.tvTime.setText(CommonUtil.transferLongToDate("yyyy/MM/dd HH:mm", record.createTime));

        String name = "";
        // Masks the name to its first character plus two asterisks. For example, userName "Abc"
        // with mobile M shows 申请人: A** M, and an empty name shows only the mobile.
        if (!TextUtils.isEmpty(record.userName))
            name = record.userName.substring(0, 1) + "** ";
        holder.tvApplyName.setText(String.format("申请人: %s", name + record.userMobile));

        String authName = "";
        // Same masking for the authoriser. substring(0, 1) needs at least one character, which the
        // isEmpty check above guarantees.
        if (!TextUtils.isEmpty(record.authName))
            authName = record.authName.substring(0, 1) + "** ";

        holder.tvAuthName.setText(String.format("授权人: %s", authName + record.authMobile));

        StringBuilder sb = new StringBuilder();
        sb.append("开门权限: ");
        // Each room description is followed by two spaces, and with no powers the line is just
        // 开门权限: .
        for (FaceUploadRecord.RoomBean bean : record.powers) {
            sb.append(bean.roomDes + "  ");
        }
        holder.tvOpenPermission.setText(sb.toString());

        // Codes 100 to 104 map to success, failure, in review, face recognition not enabled, and
        // no face uploaded yet. Other codes set no text, so the label keeps whatever the holder
        // showed before.
        switch (record.status) {
            case 100:
                holder.tvEstate.setText("审核成功");
                break;
            case 101:
                holder.tvEstate.setText("审核失败");
                break;
            case 102:
                holder.tvEstate.setText("审核中");
                break;
            case 103:
                holder.tvEstate.setText("未开通人脸识别");
                break;
            case 104:
                holder.tvEstate.setText("还未上传人脸");
                break;
            default:
                break;
        }

        holder.llFaceRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only failed (101) and not-yet-uploaded (104) records open the upload screen, and
                // taps on other statuses do nothing.
                if (record.status == 101 || record.status == 104) {
                    Intent intent = new Intent(context, FaceUploadActivity.class);
                    // userId is sent as a String, so the receiver must read it with a String
                    // getter.
                    intent.putExtra("id", String.valueOf(record.userId));
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public static class FaceCollectRecordViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView ivface;
        public TextView tvTime;
        public TextView tvEstate;
        public TextView tvApplyName;
        public TextView tvAuthName;
        public TextView tvOpenPermission;
        public LinearLayout llFaceRecord;

        public FaceCollectRecordViewHolder(View itemView) {
            super(itemView);
            ivface = (CircleImageView) itemView.findViewById(R.id.iv_face);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvEstate = (TextView) itemView.findViewById(R.id.tv_estate);
            tvApplyName = (TextView) itemView.findViewById(R.id.tv_apply_name);
            tvAuthName = (TextView) itemView.findViewById(R.id.tv_auth_name);
            tvOpenPermission = (TextView) itemView.findViewById(R.id.tv_open_permission);
            llFaceRecord = (LinearLayout) itemView.findViewById(R.id.ll_face_record);
        }
    }

    public interface OnRefreshLIstener {
        void Refresh();
    }

    public OnRefreshLIstener onRefreshLIstener;

    public void setOnRefreshLIstener(OnRefreshLIstener onRefreshLIstener) {
        this.onRefreshLIstener = onRefreshLIstener;
    }
}
