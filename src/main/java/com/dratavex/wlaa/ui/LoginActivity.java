/*
 * 登录 screen that signs a user in with a phone number and an SMS code. A click on either button
 * first checks the phone number, then either asks the server to send a code or logs in. Sending a
 * code stores the returned smsCodeKey, starts a 60 s lock on the send button and opens the
 * keyboard on the code field. Login needs that key and a non-empty code; on success it saves the
 * user and the login flag and then replaces this screen with MainActivity. onDestroy stops the
 * timer and cancels both requests.
 */
package com.dratavex.wlaa.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.api.LoginRequest;
import com.dratavex.wlaa.api.SendLoginSmsRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.User;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.ui.main.MainActivity;
import com.dratavex.wlaa.utils.CommonUtil;
import com.dratavex.wlaa.utils.KeyBoardUtil;
import com.dratavex.wlaa.utils.ToastUtil;

/**
 * 登录: phone number and SMS code. The code is asked for first; its smsCodeKey goes back with it.
 */
public class LoginActivity extends WlaaBaseActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etSms;
    private Button btnSend;
    /**
     * Set only after a code was sent, so an empty key means no code was asked for yet.
     */
    private String smsCodeKey;
    private SendLoginSmsRequest sendLoginSmsRequest;
    private LoginRequest loginRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etSms = (EditText) findViewById(R.id.et_sms);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String phone = etPhone.getText().toString();
        // Runs before the switch, so both sending a code and logging in require a valid phone
        // number.
        if (!CommonUtil.isMobile(phone)) { //验证失败
            ToastUtil.showShort("请正确输入手机号码");
            return;
        }
        switch (view.getId()) {
            case R.id.btn_send:
                //发验证码
                requestGetSmSCode(phone);
                break;
            case R.id.btn_login:
                // Without a sent code there is no key to send with the login, so it is refused
                // before any request.
                if (TextUtils.isEmpty(smsCodeKey)) {
                    ToastUtil.showShort("请获取验证码");
                    return;
                }
                String sms = etSms.getText().toString();
                if (TextUtils.isEmpty(sms)) {
                    ToastUtil.showShort("请输入验证码");
                    return;
                }
                login(phone, sms);
                break;
        }
    }

    /**
     * Locks the send button for 60 s after a code is sent and shows the remaining seconds.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        // Android calls this about once a second; integer division turns 45300 ms left into the
        // text 45.
        public void onTick(long millisUntilFinished) {
            btnSend.setClickable(false);
            btnSend.setText(millisUntilFinished / 1000 + "");
        }

        // Frees the button so a new code can be asked for.
        public void onFinish() {
            btnSend.setClickable(true);
            btnSend.setText("获取验证码");
        }
    };

    /**
     * 获取验证码
     */
    private void requestGetSmSCode(String phone) {
        sendLoginSmsRequest = new SendLoginSmsRequest(this, phone);
        sendLoginSmsRequest.start("获取验证码中", new Response.Listener<String>() {
            @Override
            public void onResponse(String key) {
                // Storing the key is what lets the login button pass its first check.
                smsCodeKey = key;
                ToastUtil.showShort("验证码已发送");
                countDownTimer.start();
                //打开软键盘
                KeyBoardUtil.openIMFocusEditText(etSms);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(error.getMessage());
            }
        });
    }

    /**
     * 登录; the user is saved and the login flag set before MainActivity opens.
     */
    private void login(String phone, String sms) {
        // The phone, the typed code and the key from the last send go together; a newer send
        // replaces the key.
        loginRequest = new LoginRequest(this, phone, sms, smsCodeKey);
        loginRequest.start("登录中", new Response.Listener<User>() {
            @Override
            public void onResponse(User user) {
                // Saving the login flag before leaving lets GuideActivity send later launches
                // straight to MainActivity.
                UserPreferences.getInstance().saveUser(user);
                UserPreferences.getInstance().saveLogin(true);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // Finishing keeps Back from returning to the login form.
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
        // Stops ticks touching a destroyed button; the requests are null when never started, hence
        // the checks.
        countDownTimer.cancel();
        if (sendLoginSmsRequest != null) {
            sendLoginSmsRequest.cancel();
        }
        if (loginRequest != null) {
            loginRequest.cancel();
        }
    }
}
