/*
 * Lets a user handle one alarm: it shows the estate, wifi and alarm time passed in the intent,
 * offers two mutually exclusive choices, and submits the choice with a free-text reason.
 * Submitting sends CommitCloseAlarmDoorlRequest. A response type of 0 shows a success toast and
 * closes the screen. Type 1 opens CloseDoorTipDialog, whose onClosed sends
 * ReportAlarmIsClosedButNotRequest with the same alarm id, reason and choice. A global-layout
 * listener watches for the soft keyboard and scrolls the form to the bottom. onDestroy unbinds
 * views, drops pending scrolls and cancels either request that was created.
 */
package com.dratavex.wlaa.ui.message;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.api.CommitCloseAlarmDoorlRequest;
import com.dratavex.wlaa.api.ReportAlarmIsClosedButNotRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.CommitCloseAlarmDoor;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.CommonUtil;
import com.dratavex.wlaa.utils.ToastUtil;
import com.dratavex.wlaa.view.CloseDoorTipDialog;

public class AlarmHandleActivity extends WlaaBaseActivity{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_alarm_time)
    TextView tvAlarmTime;
    @BindView(R.id.img_check_door)
    ImageView imgCheckDoor;
    @BindView(R.id.ll_check_door)
    LinearLayout llCheckDoor;
    @BindView(R.id.img_check_people)
    ImageView imgCheckPeople;
    @BindView(R.id.ll_check_people)
    LinearLayout llCheckPeople;
    @BindView(R.id.et_mark)
    EditText etMark;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_rootview)
    LinearLayout llRootview;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    private String estate;
    private String wifi;
    private long createTime;
    private String alarmLogId;
    private Unbinder unbinder;
    private CloseDoorTipDialog closeDoorTipDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarmhandle);
        unbinder = ButterKnife.bind(this);
        estate = getIntent().getStringExtra("estate");
        wifi = getIntent().getStringExtra("wifi");
        // Defaults to 0 when the extra is missing, and that value is still formatted as the alarm
        // time.
        createTime = getIntent().getLongExtra("createTime",0);
        alarmLogId = getIntent().getStringExtra("alarmLogId");
        // Created once and reused for every type-1 response.
        closeDoorTipDialog= new CloseDoorTipDialog(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.text_alarm_handle);
        tvAddress.setText(estate);
        tvUnit.setText(wifi);
        tvAlarmTime.setText(CommonUtil.transferLongToDate("yyyy-MM-dd HH:mm",createTime));

        listenerSoftInput();
    }

    private void listenerSoftInput() {
        //监听布局变化，判断软键盘是否弹出
        llRootview.getViewTreeObserver().addOnGlobalLayoutListener ( new ViewTreeObserver.OnGlobalLayoutListener () {
            @Override
            public void onGlobalLayout() {
                // The gap between the root view's height and this layout's height is taken as the
                // keyboard height. Example: a 1920 px root with a 1100 px layout gives 820, above
                // the 100 px threshold, so the form scrolls.
                int screenHeight=llRootview.getRootView().getHeight();
                int heightDiff = screenHeight - llRootview.getHeight();
                // The listener fires on every layout pass, so a scroll is posted each time the gap
                // stays above 100.
                if (heightDiff > 100){ //若不可视区域高度大于100，则键盘显示
                    scrollToBottom();
                }
            }
        } );
    }

    /**
     * Nulled in onDestroy after its pending scrolls are removed.
     */
    private Handler handler = new Handler();
    protected void scrollToBottom() {
        // Runs 100 ms later, after the current layout pass, so fullScroll works on the resized
        // layout.
        handler.postDelayed (new Runnable () {
            @Override
            public void run() {
                scrollView.setSmoothScrollingEnabled(true);
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 100);
    }
    /**
     * Exactly one of the two flags is true at a time, and the people option starts selected,
     * matching checkValue 2. checkValue is 1 for the door option and 2 for the people option, and
     * is sent as the request's last parameter.
     */
    boolean isDoorCheck = false;
    boolean isPeopleCheck = true;
    private int checkValue = 2;
    @OnClick({R.id.ll_check_door, R.id.ll_check_people, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_check_door:
                // Switches only when the other option is selected, so tapping the current choice
                // changes nothing.
                if(isPeopleCheck){
                    imgCheckPeople.setImageResource(R.drawable.ic_uncheck);
                    imgCheckDoor.setImageResource(R.drawable.ic_checked);
                    isDoorCheck = true;
                    isPeopleCheck = false;
                    checkValue = 1;
                }
                break;
            case R.id.ll_check_people:
                if(isDoorCheck){
                    imgCheckDoor.setImageResource(R.drawable.ic_uncheck);
                    imgCheckPeople.setImageResource(R.drawable.ic_checked);
                    isDoorCheck = false;
                    isPeopleCheck = true;
                    checkValue = 2;
                }
                break;
            case R.id.btn_submit:
                commitData();
                break;
            default:
                break;
        }
    }

    private CommitCloseAlarmDoorlRequest commitCloseAlarmDoorlRequest;
    private ReportAlarmIsClosedButNotRequest reportAlarmIsClosedButNotRequest;
    private void commitData() {
        // The reason may be empty; it is sent as typed.
        String reason = etMark.getText().toString();
        String token = UserPreferences.getInstance().getUserToken();
        commitCloseAlarmDoorlRequest = new CommitCloseAlarmDoorlRequest(this, token, alarmLogId, reason, checkValue + "");
        commitCloseAlarmDoorlRequest.start(new Response.Listener<CommitCloseAlarmDoor>() {
            @Override
            public void onResponse(CommitCloseAlarmDoor response) {
                // Types other than 0 and 1 leave the screen open with no feedback.
                if (response.type == 0) {
                    ToastUtil.showShort("成功");
                    finish();
                }else if(response.type == 1){
                    try {
                        // The listener is set again on each type-1 response, replacing the
                        // previous one.
                        closeDoorTipDialog.setOnBtnClickListener(new CloseDoorTipDialog.OnBtnClickListener() {
                            @Override
                            public void onClosed() {
                                commitAlreadyClose();
                            }

                            @Override
                            public void onGoClose() {

                            }
                        });
                        // Skips show() while the dialog is already open, so a repeated submit does
                        // not stack it.
                        if (!closeDoorTipDialog.isShowing()) {
                            closeDoorTipDialog.show();
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(error.getMessage());
            }
        });

    }

    private void commitAlreadyClose(){
        // Reason and choice are read again at this moment, so edits made while the dialog was up
        // are sent.
        String reason = etMark.getText().toString();
        String token = UserPreferences.getInstance().getUserToken();
        reportAlarmIsClosedButNotRequest = new ReportAlarmIsClosedButNotRequest(this, token, alarmLogId, reason, checkValue + "");
        reportAlarmIsClosedButNotRequest.start(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any successful response text is shown as is, and the screen closes.
                ToastUtil.showShort(response);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(error.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Each request is null until its first send, hence the checks.
        if(null != commitCloseAlarmDoorlRequest)
            commitCloseAlarmDoorlRequest.cancel();
        if(null != reportAlarmIsClosedButNotRequest)
            reportAlarmIsClosedButNotRequest.cancel();
    }
}
