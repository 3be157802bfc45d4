/*
 * Binds key-apply records into list rows and wires each row's two buttons. Each row shows time,
 * applicant, phone, estate, unit and room, an optional remark and the applicant type. Deny sends a
 * refuse request for that record's applyKeyLogId with the stored user token, shows the server
 * reply as a toast, then calls the registered OnRefreshLIstener so the host can reload. Agree
 * hands the row's fields to KeyApplyHandleActivity and changes nothing here. setDatas, addDatas
 * and clearData each end with a full notifyDataSetChanged, and setOnRefreshLIstener must be called
 * before a deny can succeed.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.api.RefuseUserApplykeyLogRequest;
import com.dratavex.wlaa.bean.ApplyKeyListBySecurity;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.ui.message.KeyApplyHandleActivity;
import com.dratavex.wlaa.utils.CommonUtil;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//钥匙申请適配器
public class KeyApplyReclyerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to start the handle activity, to build the refuse request and to read its loading text.
     */
    private Context context;
    /**
     * Starts as an empty list. After setDatas it is the caller's own list, held by reference, so
     * addDatas appends into that list.
     */
    private List<ApplyKeyListBySecurity> datas;
    public OnRefreshLIstener onRefreshLIstener;
    /**
     * A scratch field shared by every bind. It is reset to null before each switch so one row's
     * label cannot carry into the next row.
     */
    private String type=null;
    public KeyApplyReclyerAdapter(Context context) {
        this.datas = new ArrayList<>();//数据源
        this.context = context;
    }


    //刷新数据
    public void setDatas(List<ApplyKeyListBySecurity> datas) {
        // Null is accepted here; getItemCount then reports zero rows.
        this.datas = datas;
        notifyDataSetChanged();//刷新数据
    }

    //添加元素
    public void addDatas(List<ApplyKeyListBySecurity> datas) {
        // Appends to whichever list is current, including one passed in through setDatas.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    //清空数据
    public void clearData() {
        // Swaps in a fresh list rather than clearing, so a list given earlier to setDatas is left
        // untouched.
        this.datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_key_apply, parent, false);
        return new KeyApplyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof KeyApplyViewHolder) {
            KeyApplyViewHolder keyApplyViewHolder = (KeyApplyViewHolder) holder;
            // createTime is a numeric string parsed to a long before formatting; a null or
            // non-numeric value makes parseLong throw and the bind fails.
            keyApplyViewHolder.tvTime.setText(CommonUtil.transferLongToDate("yyyy-MM-dd HH:mm", Long.parseLong(datas.get(position).createTime)));
            keyApplyViewHolder.tvName.setText(datas.get(position).applyName);
            keyApplyViewHolder.tvPhone.setText(datas.get(position).applyMobile);
            keyApplyViewHolder.tvEstate.setText(datas.get(position).estateName);
            // Unit and room are joined with the 单元 and 室 suffixes, so unitName "2" and roomName
            // "301" show as 2单元301室. The same string is sent as the roomName extra on Agree.
            keyApplyViewHolder.tvRoom.setText(datas.get(position).unitName + "单元" + datas.get(position).roomName + "室");
            // isEmpty treats null and "" alike. Visibility is set on both branches because
            // recycled holders keep the state of their last row.
            if (TextUtils.isEmpty(datas.get(position).remark)) {
                keyApplyViewHolder.llMark.setVisibility(View.GONE);
            } else {
                keyApplyViewHolder.llMark.setVisibility(View.VISIBLE);
                keyApplyViewHolder.tvMark.setText(String.format("备注: %s", datas.get(position).remark));
            }
            // Only codes 0, 1, 2, 5 and 6 are mapped; any other code shows no type.
            type=null;
            switch (datas.get(position).wantType) {
                case 0:
                    type="租客";
                    break;
                case 1:
                    type="家属";
                    break;
                case 2:
                    type="朋友";
                    break;
                case 5:
                    type="房主";
                    break;
                case 6:
                    type="其它";
                    break;
            }
            // For an unmapped code this is setText(null), which leaves the label empty.
            keyApplyViewHolder.tvPersonType.setText(type);

            //拒绝
            keyApplyViewHolder.btnDeny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when this row was bound, and passes no remark.
                    refuseApply(position,null);
                }
            });

            //允许
            keyApplyViewHolder.btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, KeyApplyHandleActivity.class);
                    intent.putExtra("applyName", datas.get(position).applyName);
                    intent.putExtra("applyMobile", datas.get(position).applyMobile);
                    intent.putExtra("estateName", datas.get(position).estateName);
                    intent.putExtra("roomName", datas.get(position).unitName + "单元" + datas.get(position).roomName + "室");
                    // The record id that KeyApplyHandleActivity receives; Deny sends the same id
                    // to the server.
                    intent.putExtra("applyKeyLogId", datas.get(position).applyKeyLogId);
                    intent.putExtra("haveHost", datas.get(position).haveHost);
                    intent.putExtra("wantType", datas.get(position).wantType);
                    // Starting an activity from a non-activity context would need
                    // FLAG_ACTIVITY_NEW_TASK, so the context given to the constructor is expected
                    // to be an activity.
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list from setDatas counts as empty.
        return datas == null ? 0 : datas.size();
    }

    //刷新界面的接口
    public interface OnRefreshLIstener {
        /**
         * Called only after a successful refuse, so the host can fetch the list again.
         */
        void Refresh();

    }

    public void setOnRefreshLIstener(KeyApplyReclyerAdapter.OnRefreshLIstener onRefreshLIstener) {
        this.onRefreshLIstener = onRefreshLIstener;
    }

    /**
     * Views are looked up once per holder, so binding a recycled row costs no findViewById calls.
     */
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

        public KeyApplyViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);//时间
            tvName = itemView.findViewById(R.id.tv_name);//姓名
            tvPhone = itemView.findViewById(R.id.tv_phone);//电话
            tvEstate = itemView.findViewById(R.id.tv_estate);//小区名
            tvRoom = itemView.findViewById(R.id.tv_room);//单元室
            llMark = itemView.findViewById(R.id.ll_mark);//备注部分
            tvMark = itemView.findViewById(R.id.tv_mark);//备注内容
            tvState = itemView.findViewById(R.id.tv_state);//申请状态
            tvPersonType = itemView.findViewById(R.id.tv_person_type);//申请人类型
            btnDeny = itemView.findViewById(R.id.btn_deny);
            btnAgree = itemView.findViewById(R.id.btn_agree);
        }
    }


    //拒绝
    private void refuseApply(int position,String remark) {
        // The token is read when the click happens, not when the row is bound.
        String userToken = UserPreferences.getInstance().getUserToken();
        // Volley delivers the reply to exactly one of the two listeners below, and the loading
        // text is passed to start.
        new RefuseUserApplykeyLogRequest(context, userToken, datas.get(position).applyKeyLogId).start(context.getString(R.string.text_loading), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw response string is shown as it stands, and the list is refreshed only on
                // this path.
                ToastUtil.showShort(response);
                onRefreshLIstener.Refresh();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    // On failure only a toast is shown and the list is not reloaded.
                    ToastUtil.showShort("请求失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
