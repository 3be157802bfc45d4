/*
 * Hosts a barcode scan through the ZXing Android Embedded CaptureManager, forwarding lifecycle,
 * permission and saved-state callbacks to it so it can run and stop the camera. On top of the
 * scanner it adds a torch toggle, shown only on devices with a camera flash, whose label the
 * TorchListener callbacks keep in step. It also adds a back button and a button that opens
 * QrcodeActivity, shown only when the static isOpenDoor flag is true. That flag is read once in
 * onCreate, so it must be set before the activity starts.
 */
package com.dratavex.wlaa.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class CaptureNewActivity extends Activity implements DecoratedBarcodeView.TorchListener {

    private DecoratedBarcodeView barcodeScannerView;
    private TextView tvLight;
    private LinearLayout llLight;
    private LinearLayout llQrc;
    private ImageView ivBack;
    /**
     * Static, so it is shared by every instance and keeps its value after this activity closes.
     */
    public static boolean isOpenDoor; //开门
    private CaptureManager capture;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barcodeScannerView = initializeContent();
        barcodeScannerView.setTorchListener(this);
        capture = new CaptureManager(this, barcodeScannerView);
        // Reads the scan options from the starting intent, then decode starts a single scan whose
        // result CaptureManager hands back to the caller.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
        tvLight = (TextView) findViewById(R.id.tv_light);
        llLight = (LinearLayout) findViewById(R.id.ll_light);
        if (hasFlash()) {
            llLight.setVisibility(View.VISIBLE);
            llLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label is the only torch state kept here: "开灯" means the torch is off, so
                    // a click turns it on, and any other text turns it off.
                    if ("开灯".equals(tvLight.getText().toString())) {
                        barcodeScannerView.setTorchOn();
                    } else {
                        barcodeScannerView.setTorchOff();
                    }
                }
            });
        } else {
            llLight.setVisibility(View.GONE);
        }
        llQrc = (LinearLayout) findViewById(R.id.ll_qrc);
        if (isOpenDoor == true){
            llQrc.setVisibility(View.VISIBLE);
            llQrc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CaptureNewActivity.this, QrcodeActivity.class);
                    startActivity(intent);
                    // Finishing keeps the scanner out of the back stack behind QrcodeActivity.
                    finish();
                }
            });
        }else{
            llQrc.setVisibility(View.GONE);
        }

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Must run before the findViewById calls in onCreate, because it is what sets the content
     * view.
     */
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_new_capture);
        return (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to CaptureManager, which asked for the camera permission, so it can
        // open the camera or report the refusal.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 监听扫描键，状态灯
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view handles its keys first, such as the volume keys that switch the torch
        // and lead to onTorchOn or onTorchOff. Other keys fall through to the default handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTorchOn() {
        // The label now names the opposite action, which the click handler compares against.
        tvLight.setText("关灯");
    }

    @Override
    public void onTorchOff() {
        tvLight.setText("开灯");
    }

    private boolean hasFlash() {
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
