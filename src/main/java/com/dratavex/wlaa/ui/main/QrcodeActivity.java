/*
 * Shows a QR code for the signed-in user that is renewed on a timer, and offers a switch to
 * scanning instead. init makes the image square and starts a Timer whose task posts a message to a
 * Handler, which rebuilds the code on the thread that created it; the refresh button rebuilds it
 * at once. Each code holds the user id and the current time in seconds, encrypted by getEncryStr.
 * The activity closes when a ScanCodeEvent arrives on the EventBus, and onDestroy stops the timer
 * and unregisters.
 */
package com.dratavex.wlaa.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.event.ScanCodeEvent;
import com.dratavex.wlaa.utils.CommonUtil;
import com.dratavex.wlaa.utils.ConfigUtil;
import com.dratavex.wlaa.utils.DecryptUtil;
import com.dratavex.wlaa.utils.ScreenUtils;
import com.dratavex.wlaa.utils.ToastUtil;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QrcodeActivity extends Activity {
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    private int ivWidth;
    private Handler mHandler;
    private Timer mTimer;
    private TimerTask mTimerTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The scan type is stored as false on entry and set to true only when the user switches to
        // scanning in onViewClicked.
        ConfigUtil.saveScanType(false);
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);
        init();
    }

    @OnClick({R.id.iv_back, R.id.btn_refresh, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_refresh:
                ivQrCode.setImageBitmap(CommonUtil.createQRImage(getEncryStr(), ivWidth, ivWidth));
                break;
            case R.id.tv_right:
                ConfigUtil.saveScanType(true);
                startScan();
                // This screen closes right after the scanner is started, so the QR timer is
                // stopped along with it.
                finish();
                break;
        }
    }

    private void init() {
        // The side is three quarters of the screen width; for example, 1080 px gives 810 px, which
        // is used both for the layout and for the bitmap size.
        ivWidth = ScreenUtils.getScreenW() * 3 / 4;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivQrCode.getLayoutParams();
        layoutParams.width = ivWidth;
        layoutParams.height = ivWidth;
        ivQrCode.setLayoutParams(layoutParams);
        // A Handler made with no looper binds to the thread running onCreate. The Timer runs its
        // task on its own thread, so the image is changed through this handler rather than from
        // the task.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 200) {
                    ivQrCode.setImageBitmap(CommonUtil.createQRImage(getEncryStr(), ivWidth, ivWidth));
                }
            }
        };
        mTimer = new Timer();
        // Regenerate the QR code every 8 seconds
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(200);
            }
        };
        // The first run has no delay, so a code appears as soon as the screen opens.
        mTimer.schedule(mTimerTask, 0, 8000);
    }

    /**
     * 扫一扫
     */
    private void startScan() {
        CaptureNewActivity.isOpenDoor=true;
        IntentIntegrator intentIntegrator = new IntentIntegrator(this);
        intentIntegrator.setCaptureActivity(CaptureNewActivity.class);
        // Only QR codes are accepted, and CaptureNewActivity serves as the scanner screen.
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        //设置提示文字
        intentIntegrator.setPrompt("");
        //设置是否成功的提示音
        intentIntegrator.setBeepEnabled(true);
        intentIntegrator.initiateScan();
    }

    private String getEncryStr() {
        // Plain text is the user id, a dash and the epoch seconds; for user 42 at 1234567 ms this
        // is "42-1234", so codes built within the same second are identical.
        return DecryptUtil.encrypt("QR_KEY_PLACEHOLD",
                "QR_IV_PLACEHOLDR", UserPreferences.getInstance().getUser().userId + "-" + System.currentTimeMillis() / 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanCodeEvent event) {
        ToastUtil.showShort("开门成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both the timer and the task means the timer schedules no further runs once
        // the activity is gone.
        mTimer.cancel();
        mTimerTask.cancel();
        mHandler.removeCallbacks(null);
        mTimer = null;
        mTimerTask = null;
        mHandler = null;
        // This pairs with the register call in onCreate; without it, EventBus would keep
        // delivering to the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
