/*
 * Collects a person's name, phone number, SMS code, identity and permission end date, plus a list
 * of rooms, and submits them before moving on to the face photo screen. Every click arrives
 * through onViewClicked. btn_send checks the phone, requests a code, stores the returned
 * smsCodeKey and starts the 60-second countdown. Rooms come back from IcCardAddActivity through
 * onActivityResult, are deduplicated by roomId and shown in the adapter. checkParam needs a stored
 * smsCodeKey, joins the adapter's roomIds into a comma list and sends RenderByMobileRequest, and
 * on success hands the returned user id to FaceUploadActivity. identityId and endTimeStamp are
 * shared by the identity dialog, the date picker and the submission.
 */
package com.dratavex.wlaa.ui.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.IcCardReclyerAdapter;
import com.dratavex.wlaa.api.RenderByMobileRequest;
import com.dratavex.wlaa.api.SendUnregistMbRequest;
import com.dratavex.wlaa.base.BaseActivity;
import com.dratavex.wlaa.bean.FaceUser;
import com.dratavex.wlaa.bean.IcUnitRoom;
import com.dratavex.wlaa.bean.Identity;
import com.dratavex.wlaa.bean.SendUnregistMb;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.CommonUtil;
import com.dratavex.wlaa.utils.DateUtil;
import com.dratavex.wlaa.utils.KeyBoardUtil;
import com.dratavex.wlaa.utils.ToastUtil;
import com.dratavex.wlaa.view.DatePickerDialog;
import com.dratavex.wlaa.view.IdentitySelectDialog;
import com.jzxiang.pickerview.data.Type;

import java.util.ArrayList;
import java.util.List;

/**
 * 面部信息采集，填写信息，
 */
public class FaceCollectInfoActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_estate)
    TextView tvEstate;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.tv_identity_type)
    TextView tvIdentityType;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.ll_have_phone)
    LinearLayout llHavePhone;
    @BindView(R.id.rc_unit)
    RecyclerView rcUnit;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_switch_no_phone)
    TextView tvSwitchNoPhone;
    @BindView(R.id.tv_add_key_tip)
    TextView tvAddKeyTip;
    @BindView(R.id.ll_bottom_text)
    LinearLayout llBottomText;

    /**
     * Last room received from IcCardAddActivity; it is compared against unitRoomList before being
     * added.
     */
    private IcUnitRoom unitRoom;
    private IdentitySelectDialog selectDialog;
    private IcCardReclyerAdapter unitRoomAdapter;
    //当前选中的身份id
    private String identityId = "5";
    //选择的权限结束日期，0表示不限
    private long endTimeStamp = 0;
    private DatePickerDialog mPickerDialog;
    private DatePickerDialog.Builder dateBuilder;
    /**
     * Request code passed to startActivityForResult for the room screen; onActivityResult only
     * acts on results carrying this code.
     */
    private final int IC_ADD_CODE = 100;
    /**
     * The activity's own copy of the added rooms, used for the duplicate check and handed whole to
     * the adapter. checkParam reads the adapter's data, not this list.
     */
    private List<IcUnitRoom> unitRoomList = new ArrayList<>();
    /**
     * Built once in initBase and shown only when the code request answers 201; because it is not
     * cancelable, OK is the only way out, and OK finishes the activity.
     */
    private AlertDialog.Builder alertDialogBuilder;
    //验证码的key
    private String smsCodeKey;
    //添加的房屋列表，用于房屋开门的权限设置
    private StringBuilder stringBuilderRoom = new StringBuilder();
    //获取手机号验证码接口
    private SendUnregistMbRequest unregistMbRequest;
    //添加用户信息接口（通过手机号模式）
    private RenderByMobileRequest renderByMobileRequest;
    //存储输入的手机号码
    private String phoneStr;

    @Override
    public int layoutId() {
        return R.layout.activity_face_collect_info;
    }

    /**
     * Sets up the room list and its adapter, the identity dialog, the 201 alert and the date
     * builder. It then puts the end date into its default state: "不限", greyed style, endTimeStamp
     * 0.
     */
    @Override
    public void initBase() {
        super.initBase();
        tvEstate.setText(UserPreferences.getInstance().getEstateName());
        rcUnit.setLayoutManager(new LinearLayoutManager(this));
        unitRoomAdapter = new IcCardReclyerAdapter(this);
        rcUnit.setAdapter(unitRoomAdapter);
        // When the adapter reports its list has become empty, the tip goes back to the first-add
        // wording; onActivityResult switches it to "继续添加" after a room is added.
        unitRoomAdapter.setNotifyListener(new IcCardReclyerAdapter.NotifyListener() {
            @Override
            public void emptyNum() {
                tvAddKeyTip.setText("添加钥匙权限");
            }
        });
        selectDialog = new IdentitySelectDialog(this);
        //点击选择身份回调
        selectDialog.setOnClicklistener(new IdentitySelectDialog.onClickListener() {
            @Override
            public void selectResult(Identity identity) {
                //切换身份后，直接显示的是身份类型，有效日期自动更新
                tvIdentityType.setText(identity.identityName);
                identityId = identity.identityId;
                // Substring test on the fixed string "016". Among single-character ids it matches
                // "0", "1" and "6", so only those get a default date and the blue, pickable style.
                if ("016".contains(identity.identityId)) {
                    switchEndDateState(true);
                    // 90 days ahead: 90 × 24 × 3,600,000 = 7,776,000,000 ms. The L suffix keeps
                    // the product in long, because it is larger than the int maximum of
                    // 2,147,483,647.
                    endTimeStamp = System.currentTimeMillis() + 90L * 24 * 3600000;
                    tvEndDate.setText(DateUtil.getDateByMill(endTimeStamp, "yyyy-MM-dd"));
                } else {
                    tvEndDate.setText("不限");
                    switchEndDateState(false);
                    endTimeStamp = 0;
                }
            }
        });

        // Cancelable is false, so the dialog can only be closed with OK, which also closes this
        // screen.
        alertDialogBuilder = new AlertDialog.Builder(this)
                .setTitle(R.string.camera_tip_title)
                .setMessage(R.string.face_apply_have_app_tip)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        // The builder is created once, so its minimum and current dates are fixed at the moment
        // the screen was set up.
        initTimeBuilder();

        //默认结束时间为不限
        switchEndDateState(false);
        tvEndDate.setText("不限");
    }

    @OnClick({R.id.tv_identity_type, R.id.tv_end_date, R.id.ll_add, R.id.btn_next,
            R.id.tv_switch_no_phone, R.id.btn_send, R.id.iv_back})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.tv_identity_type:
                selectDialog.show();
                break;
            // For ids other than "0", "6" and "1" no picker opens, so the end date keeps whatever
            // the identity dialog set.
            case R.id.tv_end_date:
                //按身份设定可选择的最长有效期，身份为1时可取消选择（不限）
                if (identityId.equals("0")) {
                    // At most 730 days ahead (2 × 365 × 24 × 3,600,000 ms). The cancel text is
                    // empty.
                    mPickerDialog = dateBuilder.setMaxMillseconds(System.currentTimeMillis() + 2 * 365L * 24 * 3600000)
                            .setCancelStringId("").build();
                    mPickerDialog.setSelectListener(this);
                    mPickerDialog.show(getSupportFragmentManager(), "DATE");
                } else if (identityId.equals("6")) {
                    mPickerDialog = dateBuilder.setMaxMillseconds(System.currentTimeMillis() + 365L * 24 * 3600000)
                            .setCancelStringId("").build();
                    mPickerDialog.setSelectListener(this);
                    mPickerDialog.show(getSupportFragmentManager(), "DATE");
                } else if (identityId.equals("1")) {
                    // Roughly 50 years ahead, which leaves the date effectively open. The cancel
                    // text "不限" pairs with onCancel, which resets endTimeStamp to 0 only for this
                    // id.
                    mPickerDialog = dateBuilder.setMaxMillseconds(System.currentTimeMillis() + 50L * 365 * 24 * 3600000)
                            .setCancelStringId("不限").build();
                    mPickerDialog.setSelectListener(this);
                    mPickerDialog.show(getSupportFragmentManager(), "DATE");
                }
                break;
            case R.id.ll_add:
                startActivityForResult(new Intent(this, IcCardAddActivity.class), IC_ADD_CODE);
                break;
            case R.id.btn_next:
                // Disabled before validation so a second tap cannot send twice. Each failure path
                // in checkParam, and the request's error listener, re-enable it; on success the
                // activity finishes instead.
                btnNext.setEnabled(false);
                checkParam();
                break;
            //切换到无手机号模式
            case R.id.tv_switch_no_phone:
                Intent intent = new Intent(this, FaceCollectInfoNoPhoneActivity.class);
                startActivity(intent);
                // Finishing here means Back from the no-phone screen does not return to this one.
                finish();
                break;
            case R.id.btn_send:
                if (!CommonUtil.isMobile(etPhone.getText().toString())) {
                    ToastUtil.showShort("请正确输入手机号码");
                    return;
                }
                // The number is captured when the code is sent. Submission uses phoneStr, so
                // editing the field afterwards does not change the number that is sent.
                phoneStr = etPhone.getText().toString();
                requestGetSmSCode();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 发送短信验证码
     */
    private void requestGetSmSCode() {
        unregistMbRequest = new SendUnregistMbRequest(this, etPhone.getText().toString());
        unregistMbRequest.start("获取验证码中", new Response.Listener<SendUnregistMb>() {
            @Override
            public void onResponse(SendUnregistMb response) {
                // 200 stores the key needed by checkParam, starts the countdown and moves focus to
                // the code field. 201 shows the alert that closes the screen. Other codes are
                // ignored, and no error listener is passed.
                if (200 == response.resCode) {
                    smsCodeKey = response.smsCodeKey;
                    ToastUtil.showShort("验证码已发送");
                    countDownTimer.start();
                    KeyBoardUtil.openIMFocusEditText(etSms);
                } else if (201 == response.resCode) {
                    alertDialogBuilder.show();
                }
            }
        }, null);

    }

    /**
     * 检查录入各个参数
     */
    private void checkParam() {
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtil.showShort("请输入姓名");
            btnNext.setEnabled(true);
            return;
        }
        // Stays null until a code request has answered 200.
        if (smsCodeKey == null) {
            ToastUtil.showShort("请获取验证码");
            btnNext.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(etSms.getText().toString().trim())) {
            ToastUtil.showShort("请输入正确的验证码");
            btnNext.setEnabled(true);
            return;
        }
        //验证码长度不对的话也不用掉接口了
        if (etSms.getText().toString().trim().length() < 6) {
            ToastUtil.showShort("请输入正确的验证码");
            btnNext.setEnabled(true);
            return;
        }
        final List<IcUnitRoom> dataList = unitRoomAdapter.getData();
        // The builder is a field reused across attempts, so it must be cleared before rebuilding.
        // Otherwise a retry would repeat the rooms.
        stringBuilderRoom.delete(0, stringBuilderRoom.length());
        for (int i = 0; i < dataList.size(); i++) {
            // Every id is followed by a comma; for example, rooms 12 and 15 give "12,15,".
            stringBuilderRoom.append(dataList.get(i).roomId + ",");
        }
        // The string is empty only when the adapter holds no rooms.
        if (TextUtils.isEmpty(stringBuilderRoom.toString())) {
            ToastUtil.showShort(getString(R.string.please_iselect_room));
            btnNext.setEnabled(true);
            return;
        }
        //请求服务器,需要传入电话号，房屋列表，有效期，角色id，验证码，用于添加信息
        renderByMobileRequest = new RenderByMobileRequest(this, etName.getText().toString().trim(),
                phoneStr, String.valueOf(endTimeStamp), stringBuilderRoom.toString(),
                identityId, smsCodeKey, etSms.getText().toString().trim());
        renderByMobileRequest.start(new Response.Listener<FaceUser>() {
            @Override
            public void onResponse(FaceUser user) {
                //跳转到拍照页面
                Intent intent = new Intent(FaceCollectInfoActivity.this, FaceUploadActivity.class);
                //传到拍照页面需要用户id，用于提交照片
                intent.putExtra("id", String.valueOf(user.user.id));
                startActivity(intent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort("提交失败,请确认参数重新提交");
                btnNext.setEnabled(true);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == IC_ADD_CODE) {
            if (data.getSerializableExtra("icUnitRoom") == null) {
                return;
            }
            unitRoom = (IcUnitRoom) data.getSerializableExtra("icUnitRoom");
            //防止添加相同的房屋（相同单元中的相同房屋）
            for (int i = 0; i < unitRoomList.size(); i++) {
                if (unitRoomList.get(i).roomId.equals(unitRoom.roomId)) {
                    return;
                }
            }
            tvAddKeyTip.setText("继续添加钥匙权限");
            //添加后进行展示
            unitRoomList.add(unitRoom);
            // The whole list is passed again on every add.
            unitRoomAdapter.setDatas(unitRoomList);
        }
    }

    /**
     * The minimum date is the moment of creation, so past dates cannot be picked.
     */
    private void initTimeBuilder() {
        dateBuilder = new DatePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setTitleStringId("权限结束日期")
                .setMinMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis());
    }

    /**
     * 来回切换终止日期的可选和不可选状态
     *
     * @param enable true为启用，false为禁用
     */
    private void switchEndDateState(boolean enable) {
        Drawable drawable;
        if (enable) {
            tvEndDate.setBackgroundResource(R.drawable.shape_stroke_blue);
            tvEndDate.setTextColor(getResources().getColor(R.color.blue_dark));
            drawable = getResources().getDrawable(R.drawable.ic_down_blue);
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set
            // first or the arrow has no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvEndDate.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvEndDate.setBackgroundResource(R.drawable.shape_stroke_gray);
            tvEndDate.setTextColor(getResources().getColor(R.color.text_color));
            drawable = getResources().getDrawable(R.drawable.ic_down_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvEndDate.setCompoundDrawables(null, null, drawable, null);
        }
    }


    @Override
    public void onDateSet(long selectTimeStamp) {
        endTimeStamp = selectTimeStamp;
        tvEndDate.setText(DateUtil.getDateByMill(selectTimeStamp, "yyyy-MM-dd"));
    }

    @Override
    public void onCancel() {
        if (identityId.equals("1")) {
            tvEndDate.setText("不限");
            endTimeStamp = 0;
        }
    }

    /**
     * 获取验证码倒计时
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Runs about once a second: it blocks clicks and shows the whole seconds left, for example
        // 59,400 ms shows "59".
        @Override
        public void onTick(long millisUntilFinished) {
            btnSend.setTextColor(Color.WHITE);
            btnSend.setClickable(false);
            btnSend.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            btnSend.setTextColor(Color.WHITE);
            btnSend.setClickable(true);
            btnSend.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (unregistMbRequest != null) {
            unregistMbRequest.cancel();
        }
        if (renderByMobileRequest != null) {
            renderByMobileRequest.cancel();
        }
    }
}
