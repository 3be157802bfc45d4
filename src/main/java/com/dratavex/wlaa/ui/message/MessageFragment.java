/*
 * Builds the property-management menu screen: each tapped entry opens its own activity, and two
 * badges show counts fetched from the server. After the views are bound, initView sets up the
 * badges on the alarm and apply icons and starts the face-function check. That check stores its
 * outcome through ConfigUtil, shows the face-collect entry if it succeeds, and is read again when
 * that entry is tapped. onResume refetches both badge counts each time, and onDestroyView releases
 * the bindings and cancels the face check.
 */
package com.dratavex.wlaa.ui.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.api.CheckFaceFunctionRequest;
import com.dratavex.wlaa.api.GetApplyNumRequest;
import com.dratavex.wlaa.api.GetUnreadAlarmNumRequest;
import com.dratavex.wlaa.app.WlaaApplication;
import com.dratavex.wlaa.base.WlaaBaseFragment;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.ConfigUtil;
import com.dratavex.wlaa.view.BadgeView;

public class MessageFragment extends WlaaBaseFragment {

    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which nulls every bound view
     * field.
     */
    Unbinder unbinder;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_alarm)
    LinearLayout llAlarm;
    @BindView(R.id.ll_estate)
    LinearLayout llEstate;
    @BindView(R.id.ll_apply)
    LinearLayout llApply;
    @BindView(R.id.ll_ic)
    LinearLayout llIc;
    @BindView(R.id.ll_repair)
    LinearLayout llRepair;
    @BindView(R.id.ll_tousu)
    LinearLayout llTousu;
    @BindView(R.id.ll_basement_sync)
    LinearLayout llBasementSync;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    @BindView(R.id.img_alarm)
    ImageView imgAlarm;
    /**
     * Badge on the alarm icon. It shows the unread alarm count returned by
     * GetUnreadAlarmNumRequest.
     */
    private BadgeView badgeTextViewMJBJ;
    @BindView(R.id.img_apply)
    ImageView imgApply;
    /**
     * Badge on the apply icon. It shows the count returned by GetApplyNumRequest.
     */
    private BadgeView badgeTextViewYSSQ;
    @BindView(R.id.ll_face_collect)
    LinearLayout llFaceCollect;
    /**
     * Kept in a field so onDestroyView can cancel it if the response has not come yet.
     */
    private CheckFaceFunctionRequest functionRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // Binding has to come before initView, because initView anchors the badges to imgAlarm and
        // imgApply.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        tvTitle.setText("物业管理");
        // Both badges are built the same way. The text size of 20 set here is replaced by 10
        // whenever setTipPoint shows a count.
        badgeTextViewMJBJ = new BadgeView(WlaaApplication.context, imgAlarm);
        badgeTextViewMJBJ.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_red));
        badgeTextViewMJBJ.setBadgeMargin(5);
        badgeTextViewMJBJ.setBadgePosition(2);
        badgeTextViewMJBJ.setTextSize(20f);
        badgeTextViewYSSQ = new BadgeView(WlaaApplication.context, imgApply);
        badgeTextViewYSSQ.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_red));
        badgeTextViewYSSQ.setBadgeMargin(5);
        badgeTextViewYSSQ.setBadgePosition(2);
        badgeTextViewYSSQ.setTextSize(20f);
        // The face check runs once per view creation, not on each resume.
        checkFaceFunction();
    }

    /**
     * One handler serves every entry and switches on the clicked view's id. ll_visitor_register is
     * bound only for its click and has no field.
     */
    @OnClick({R.id.ll_alarm, R.id.ll_estate, R.id.ll_apply, R.id.ll_ic, R.id.ll_repair, R.id.ll_tousu, R.id.ll_visitor_register, R.id.ll_basement_sync, R.id.ll_face_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_alarm:
                //门禁报警
                startActivity(new Intent(getActivity(), DoorAlarmForQualityActivity.class));
                break;
            case R.id.ll_estate:
                //报警解除
                startActivity(new Intent(getActivity(), AlarmReleaseActivity.class));
                break;
            case R.id.ll_apply:
                //钥匙申请
                startActivity(new Intent(getActivity(), KeyApplyActivity.class));
                break;
            case R.id.ll_ic:
                //IC卡授权
                ConfigUtil.saveRoomFace(false);
                startActivity(new Intent(getActivity(), IcHistoryActivity.class));
                break;
            case R.id.ll_repair:
                //报修
                startActivity(new Intent(getActivity(), RepairNewActivity.class));
                break;
            case R.id.ll_tousu:
                //投诉
                startActivity(new Intent(getActivity(), ComplaintAndRepairActivity.class));
                break;
            case R.id.ll_visitor_register:
                //访客登记
                Intent intent = new Intent(getActivity(), VisitorRegisterActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_basement_sync:
                //地下车场记录同步
                startActivity(new Intent(getActivity(), BasementSyncActivity.class));
                break;
            case R.id.ll_face_collect:
                // Opens face collection only if the stored face state is true. That value is
                // persisted, so if the current check has not returned yet it comes from an earlier
                // check, and if it is false the tap does nothing.
                if (ConfigUtil.readFaceState()) {
                    ConfigUtil.saveRoomFace(true);
                    startActivity(new Intent(getActivity(), FaceCollectRecordActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume lets the badges pick up changes made on the screens this
        // fragment opened.
        getRedPrompt();
    }

    private void getRedPrompt() {
        String userToken = UserPreferences.getInstance().getUserToken();

        //获取未读告警列表数量
        GetUnreadAlarmNumRequest request = new GetUnreadAlarmNumRequest(getActivity(), userToken);
        request.start(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                setTipPoint(response, badgeTextViewMJBJ);
            }
        }, null);
        GetApplyNumRequest numRequest = new GetApplyNumRequest(getActivity(), userToken);
        numRequest.start(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                setTipPoint(response, badgeTextViewYSSQ);

            }
        }, null);

    }

    private void setTipPoint(String countText, BadgeView badgeTextView) {
        // Expects the response body to be plain integer text.
        int count = Integer.parseInt(countText);
        // Worked cases: "5" shows "5", "98" shows "98", "99" or above shows "99+", and "0" or a
        // negative number hides the badge.
        if (count > 0) {
            if (count < 99) {
                badgeTextView.setText(count + "");
            } else {
                badgeTextView.setText("99+");
            }

            badgeTextView.setTextSize(10f);
            badgeTextView.setTextColor(Color.WHITE);
            badgeTextView.show();
        } else {
            // Both hides the badge and sets it to GONE, so it takes no layout space until show()
            // is called again.
            badgeTextView.hide();
            badgeTextView.setVisibility(View.GONE);
        }
    }

    private void checkFaceFunction() {
        functionRequest = new CheckFaceFunctionRequest(getActivity(), UserPreferences.getInstance().getUserToken());
        functionRequest.start(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                // A successful response of any content counts as the face function being
                // available.
                ConfigUtil.saveFaceState(true);
                // The null check covers a response that arrives after unbind has nulled the bound
                // fields.
                if (llFaceCollect != null) llFaceCollect.setVisibility(View.VISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure stores false but does not change the entry's visibility, so a visible
                // entry stays on screen and its tap is ignored.
                ConfigUtil.saveFaceState(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field, which is why the face-check callback checks
        // llFaceCollect for null.
        unbinder.unbind();
        if (functionRequest != null) {
            functionRequest.cancel();
        }
    }
}
