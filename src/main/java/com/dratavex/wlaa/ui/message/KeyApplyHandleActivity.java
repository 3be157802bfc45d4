/*
 * Shows one key application from its intent extras and, on submit, sends the picked identity code
 * with the applyKeyLogId through the agree request. TYPE_IDS and TYPES are parallel arrays in
 * which index i pairs a radio button with its wantType code, so onCreate maps the applied code to
 * a button and agree maps the checked button back to a code. The request is kept in a field so
 * that onDestroy can cancel it, which also closes its loading dialog.
 */
package com.dratavex.wlaa.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.api.AgreeUserApplykeyLogRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.ToastUtil;

/**
 * Grants a key application: shows it and lets the guard pick the identity to grant, preset to the
 * one applied for.
 */
public class KeyApplyHandleActivity extends WlaaBaseActivity {

    /**
     * The identity buttons and their wantType codes: 房主 5, 租客 0, 家属 1, 朋友 2, 其它 6.
     */
    private static final int[] TYPE_IDS = {R.id.rb_owner, R.id.rb_tenant, R.id.rb_family, R.id.rb_friend, R.id.rb_other};
    /**
     * Must keep the same length and order as TYPE_IDS.
     */
    private static final int[] TYPES = {5, 0, 1, 2, 6};

    private RadioGroup rgType;
    private AgreeUserApplykeyLogRequest agreeRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_apply_handle);
        ((TextView) findViewById(R.id.tv_title)).setText("钥匙授权");
        ((TextView) findViewById(R.id.tv_name)).setText("申请人: " + getIntent().getStringExtra("applyName"));
        ((TextView) findViewById(R.id.tv_phone)).setText("手机号: " + getIntent().getStringExtra("applyMobile"));
        ((TextView) findViewById(R.id.tv_estate)).setText("小区: " + getIntent().getStringExtra("estateName"));
        ((TextView) findViewById(R.id.tv_room)).setText("房间: " + getIntent().getStringExtra("roomName"));
        ((TextView) findViewById(R.id.tv_host)).setText(getIntent().getIntExtra("haveHost", 0) == 1 ? "该房间已有房主" : "该房间暂无房主");
        rgType = (RadioGroup) findViewById(R.id.rg_type);
        // The default -1 matches no code, so a missing extra leaves every button unchecked and
        // agree then asks for a choice.
        int wantType = getIntent().getIntExtra("wantType", -1);
        // For wantType 1 only index 2 matches, so rb_family is checked.
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == wantType) {
                rgType.check(TYPE_IDS[i]);
            }
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree();
            }
        });
    }

    private void agree() {
        String type = null;
        for (int i = 0; i < TYPE_IDS.length; i++) {
            // getCheckedRadioButtonId gives -1 when nothing is checked, which matches no id, so
            // type stays null.
            if (TYPE_IDS[i] == rgType.getCheckedRadioButtonId()) {
                // Sent as text, for example "0" for rb_tenant.
                type = String.valueOf(TYPES[i]);
            }
        }
        if (type == null) {
            ToastUtil.showShort("请选择身份");
            return;
        }
        agreeRequest = new AgreeUserApplykeyLogRequest(this, UserPreferences.getInstance().getUserToken(),
                getIntent().getStringExtra("applyKeyLogId"), type);
        // Success finishes the screen; an error, including an InterfaceError carrying the server's
        // msg, is toasted and the screen stays open for another try.
        agreeRequest.start("提交中...", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ToastUtil.showShort("授权成功");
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
        if (agreeRequest != null) {
            // Cancelling stops delivery to a destroyed screen and dismisses the loading dialog.
            agreeRequest.cancel();
        }
    }
}
