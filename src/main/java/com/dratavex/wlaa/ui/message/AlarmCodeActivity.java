/*
 * Displays a square QR code that encodes "alarm:" followed by the wifiId from the intent,
 * encrypted with DecryptUtil and two fixed strings. The code is sized to three quarters of the
 * screen width and drawn once in onCreate. The activity registers with EventBus on create and
 * unregisters on destroy. The back button finishes it.
 */
package com.dratavex.wlaa.ui.message;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.event.ScanCodeEvent;
import com.dratavex.wlaa.utils.CommonUtil;
import com.dratavex.wlaa.utils.DecryptUtil;
import com.dratavex.wlaa.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 警报记录二维码
 */

public class AlarmCodeActivity extends Activity {


    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    private String wifiId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_alarm_code);
        ButterKnife.bind(this);
        wifiId = getIntent().getStringExtra("wifiId");
        init();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if(view.getId() == R.id.iv_back){
            finish();
        }
    }

    private void init() {
        int widthPixels = ScreenUtils.getScreenW();
        int qrcodeW = widthPixels * 3 / 4;
        // The cast needs iv_qr_code to sit directly in a LinearLayout; any other parent throws
        // ClassCastException. Example: a 1080 px wide screen gives an 810 x 810 px image.
        LinearLayout.LayoutParams qrIvParams = (LinearLayout.LayoutParams) ivQrCode.getLayoutParams();
        qrIvParams.width = qrcodeW;
        qrIvParams.height = qrcodeW;
        ivQrCode.setLayoutParams(qrIvParams);
        Bitmap bitmap = CommonUtil.createQRImage(getEncryStr(),qrcodeW,qrcodeW);
        ivQrCode.setImageBitmap(bitmap);
    }

    private String getEncryStr(){
        String result = "alarm:"+wifiId;
        String encryKey = "PLACEHOLDER_KEY1";
        return DecryptUtil.encrypt("PLACEHOLDER_SEC1",encryKey,result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanCodeEvent event){

    }
}
