/*
 * Collects a cardholder's name, ID number, optional phone with SMS code and one or more rooms,
 * then submits an IC card authorization to the server. Rooms come back one at a time from
 * IcCardAddActivity through onActivityResult and pile up in icUnitRoomList, without repeats, for
 * the adapter to show. A successful code request stores phoneString and smsCodeKey and starts a
 * 60-second countdown on the send button, and whether phoneString is set later picks the
 * with-mobile or the without-mobile submission. Both submissions read the same result codes: 200
 * closes the screen, 201 opens the shared dialog, 202 shows a toast.
 */
package com.dratavex.wlaa.ui.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.IcCardReclyerAdapter;
import com.dratavex.wlaa.api.CardUserWithMobileCommitRequest;
import com.dratavex.wlaa.api.CardUserWithoutMobileCommitRequest;
import com.dratavex.wlaa.api.SendUnregistMbRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.CardUserMobileCommit;
import com.dratavex.wlaa.bean.IcUnitRoom;
import com.dratavex.wlaa.bean.SendUnregistMb;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.CommonUtil;
import com.dratavex.wlaa.utils.KeyBoardUtil;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ic卡授权
 */
public class IcCardActivity extends WlaaBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_num)
    EditText etIdNum;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.ll_have_phone)
    LinearLayout llHavePhone;
    @BindView(R.id.btn_applay_to)
    Button btnApplayTo;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.rc_ic_cards)
    RecyclerView rcIcCards;
    @BindView(R.id.tv_estate)
    TextView tvEstate;
    /**
     * Unbinds the views in onDestroy, which sets every bound view field back to null.
     */
    private Unbinder unbinder;
    /**
     * Built on first use and kept, so later tips only swap the message of the same dialog.
     */
    private AlertDialog alertDialog;
    /**
     * Card number handed in by the starting Intent and sent unchanged with either submission.
     */
    private String icCardNum;
    private SendUnregistMbRequest sendUnregistMbRequest;
    /**
     * Set only when a code request returns 200, so a non-empty value means a code was really sent
     * to this number.
     */
    private String phoneString;
    /**
     * Request code that onActivityResult matches to recognise answers from IcCardAddActivity.
     */
    private final int IC_ADD_CODE = 100;
    private IcUnitRoom icUnitRoom;
    /**
     * Rooms collected so far, unique by roomId; the whole list is handed to the adapter after each
     * addition.
     */
    private List<IcUnitRoom> icUnitRoomList = new ArrayList<>();
    private IcCardReclyerAdapter icCardReclyerAdapter;
    /**
     * Comma-joined roomIds built on confirm and read by both submission methods, so it must be
     * filled before either of them runs.
     */
    private StringBuilder stringBuilderRoom;
    /**
     * Key from the code response that the server needs alongside the typed code.
     */
    private String smsCodeKey;
    private CardUserWithMobileCommitRequest withMobileRequest;
    private CardUserWithoutMobileCommitRequest withoutMobileRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binding looks up views in the
        // window's decor view.
        setContentView(R.layout.activity_iccard);
        icCardNum = getIntent().getStringExtra("icCardNum");
        unbinder = ButterKnife.bind(this);
        // Runs after binding because it writes to the bound views.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls btnSend, so the timer below, whose ticks write to btnSend, must be
        // stopped in the same pass.
        unbinder.unbind();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Pending requests are cancelled too, so no answer restarts the countdown or shows the
        // dialog after the screen is gone.
        if (withMobileRequest != null) {
            withMobileRequest.cancel();
        }
        if (withoutMobileRequest != null) {
            withoutMobileRequest.cancel();
        }
        if (sendUnregistMbRequest != null) {
            sendUnregistMbRequest.cancel();
        }
    }

    private void initView() {
        btnApplayTo.setText(R.string.text_apply_to);
        tvEstate.setText(UserPreferences.getInstance().getEstateName());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcIcCards.setLayoutManager(linearLayoutManager);
        icCardReclyerAdapter = new IcCardReclyerAdapter(this);
        // The adapter starts empty and is only filled by onActivityResult.
        rcIcCards.setAdapter(icCardReclyerAdapter);

    }

    /**
     * The four clickable views share this handler; the checks on confirm run in order and stop at
     * the first that fails.
     */
    @OnClick({R.id.btn_applay_to, R.id.ll_add, R.id.btn_send, R.id.iv_quest_mark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_applay_to:
                //确认授权
                if (!CommonUtil.isName(etName.getText().toString())) { //验证失败
                    return;
                }
                if (!CommonUtil.isLegalId(etIdNum.getText().toString())) { //验证失败
                    ToastUtil.showShort("请输入正确的身份证号");
                    return;
                }
                // Once a code has been sent, the typed code must be exactly 6 characters; "12345"
                // or an empty field is rejected.
                if (!TextUtils.isEmpty(phoneString)) {
                    //有手机号
                    String sms = etSms.getText().toString();
                    if (TextUtils.isEmpty(sms) || sms.length() != 6) {
                        ToastUtil.showShort("请输入正确的验证码");
                        return;
                    }
                } else {
                    // With no code sent, a typed phone number blocks submission, while an empty
                    // phone field is allowed and leads to the no-phone path.
                    if (!TextUtils.isEmpty(etPhone.getText().toString())) {
                        //没有获取验证码
                        ToastUtil.showShort("请输入正确的手机号并获取验证码");
                        return;
                    }
                }
                // Rooms are read back from the adapter rather than from icUnitRoomList.
                List<IcUnitRoom> data = icCardReclyerAdapter.getData();
                if (data == null || data.size() <= 0) {
                    ToastUtil.showShort(getString(R.string.please_iselect_room));
                    return;
                }

                // Each roomId is followed by a comma, so rooms 11 and 12 give "11,12," and the
                // trailing comma is dropped to give "11,12"; the empty check above guarantees a
                // comma is there to remove.
                stringBuilderRoom = new StringBuilder();
                for (IcUnitRoom icUnitRoom : data) {
                    stringBuilderRoom.append(icUnitRoom.roomId).append(",");
                }
                stringBuilderRoom.deleteCharAt(stringBuilderRoom.length() - 1);

                // An empty phoneString picks the submission without a phone; otherwise the code
                // and its key go along.
                if (TextUtils.isEmpty(phoneString)) {
                    //没有手机号授权
                    addIcNoMobile();
                    break;
                }
                // 有手机授权
                addIcByMobile();
                break;
            case R.id.ll_add:
                Intent intent = new Intent(this, IcCardAddActivity.class);
                // The chosen room arrives in onActivityResult under IC_ADD_CODE.
                startActivityForResult(intent, IC_ADD_CODE);
                break;
            case R.id.btn_send:
                //发验证码
                String phone = etPhone.getText().toString();
                // The number is checked before any request is sent, so an invalid entry neither
                // starts the countdown nor changes phoneString.
                if (!CommonUtil.isMobile(phone)) { //验证失败
                    ToastUtil.showShort("请正确输入手机号码");
                    return;
                }
                requestGetSmSCode(phone);
                break;
            case R.id.iv_quest_mark:
                String tipInfo = "建议填写手机号，单元发生火匪警时方便手机通知，部分物业公告也会以手机短信形式发送";
                showAlertDialog(tipInfo);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == IC_ADD_CODE) {
            icUnitRoom = (IcUnitRoom) data.getSerializableExtra("icUnitRoom");
            // The picker can confirm without a room having been chosen, and that answer is
            // ignored.
            if (icUnitRoom == null) return;
            // A room whose roomId is already listed is dropped, so choosing room 11 twice leaves
            // one entry.
            if (icUnitRoomList.size() > 0) {
                for (IcUnitRoom listedRoom : icUnitRoomList) {
                    if (listedRoom.roomId.equals(icUnitRoom.roomId)) {
                        return;
                    }
                }
            }
            icUnitRoomList.add(icUnitRoom);
            icCardReclyerAdapter.setDatas(icUnitRoomList);
        }
    }

    /**
     * Counts 60 seconds in 1-second ticks; each tick shows the whole seconds left by integer
     * division, e.g. 45300 ms shows "45", and keeps the button unclickable until onFinish enables
     * it again.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        public void onTick(long millisUntilFinished) {
            btnSend.setTextColor(Color.WHITE);
            btnSend.setClickable(false);
            btnSend.setText(millisUntilFinished / 1000 + "");

        }

        public void onFinish() {

            btnSend.setTextColor(Color.WHITE);
            btnSend.setClickable(true);
            btnSend.setText("获取验证码");
        }
    };

    /**
     * 有手机授权
     */
    private void addIcByMobile() {
        // Sends the phone the last successful code request went to, together with its
        // smsCodeKey.
        withMobileRequest = new CardUserWithMobileCommitRequest(this, phoneString,
                icCardNum, etName.getText().toString(), etSms.getText().toString(), smsCodeKey,
                stringBuilderRoom.toString(), etIdNum.getText().toString());
        // Result codes other than 200, 201 and 202 show nothing; the screen stays open so the user
        // can retry.
        withMobileRequest.start("提交申请中...", new Response.Listener<CardUserMobileCommit>() {
            @Override
            public void onResponse(CardUserMobileCommit cardUserMobileCommit) {
                if (200 == cardUserMobileCommit.resCode) {
                    ToastUtil.showShort("授权成功,请将IC卡交予业主.");
                    finish();
                } else if (201 == cardUserMobileCommit.resCode) {
                    showAlertDialog(getString(R.string.ic_apply_have_app_tip));
                } else if (202 == cardUserMobileCommit.resCode) {
                    ToastUtil.showShort("该卡已授权其他业主.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server failures only show the Volley error message; the form keeps
                // its input.
                ToastUtil.showShort(error.getMessage());
            }
        });
    }

    /**
     * 无手机授权
     */
    private void addIcNoMobile() {
        // This request carries no phone, code or key, only the card number, name, joined rooms and
        // ID number.
        withoutMobileRequest = new CardUserWithoutMobileCommitRequest(this, icCardNum, etName.getText().toString(),
                stringBuilderRoom.toString(), etIdNum.getText().toString());
        withoutMobileRequest.start("提交申请中...", new Response.Listener<CardUserMobileCommit>() {
            @Override
            public void onResponse(CardUserMobileCommit cardUserMobileCommit) {
                if (200 == cardUserMobileCommit.resCode) {
                    ToastUtil.showShort("授权成功,请将IC卡交予业主");
                    finish();
                } else if (201 == cardUserMobileCommit.resCode) {
                    showAlertDialog(getString(R.string.ic_apply_have_app_tip));
                } else if (202 == cardUserMobileCommit.resCode) {
                    ToastUtil.showShort("该卡已授权其他业主");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(error.getMessage());
            }
        });
    }


    /**
     * The dialog cannot be cancelled by back or outside taps, only closed with its OK button.
     */
    private void showAlertDialog(String tipInfo) {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.camera_tip_title)
                    .setMessage(tipInfo)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        } else {
            alertDialog.setMessage(tipInfo);
        }
        alertDialog.show();
    }


    /**
     * 获取验证码
     *
     * @param phone
     */
    private void requestGetSmSCode(final String phone) {
        // phone is final so the listener can store the number that was actually requested, even if
        // the field is edited while the request runs.
        sendUnregistMbRequest = new SendUnregistMbRequest(this, phone);
        sendUnregistMbRequest.start("获取验证码中", new Response.Listener<SendUnregistMb>() {
            @Override
            public void onResponse(SendUnregistMb sendUnregistMb) {
                if (200 == sendUnregistMb.resCode) {
                    phoneString = phone;
                    smsCodeKey = sendUnregistMb.smsCodeKey;
                    ToastUtil.showShort("验证码已发送");
                    // The countdown starts only after a 200 answer, so a failed or refused request
                    // leaves the button usable.
                    countDownTimer.start();
                    //打开软键盘
                    KeyBoardUtil.openIMFocusEditText(etSms);

                } else if (201 == sendUnregistMb.resCode) {
                    // A 201 answer opens the dialog but leaves phoneString and smsCodeKey
                    // untouched.
                    showAlertDialog(getString(R.string.ic_apply_have_app_tip));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(error.getMessage());
            }
        });
    }
}
