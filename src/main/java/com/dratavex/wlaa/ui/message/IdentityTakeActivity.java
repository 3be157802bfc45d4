/*
 * Photographs one side of an ID card and turns it into an IdentityCardEvent. onCreate picks the
 * file name for that side, stores it in FileUtil's shared frontName or reverseName, and builds the
 * target File. The take button checks the camera permission and asks the camera app to write into
 * that file. onActivityResult compresses the photo with Luban and sends its Base64 with "front" or
 * "back" to IdCardOcrRequest. On success it posts the event and closes.
 */
package com.dratavex.wlaa.ui.message;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.api.IdCardOcrRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.IdentityCard;
import com.dratavex.wlaa.event.IdentityCardEvent;
import com.dratavex.wlaa.utils.FileUtil;
import com.dratavex.wlaa.utils.SelectPictureUtil;
import com.dratavex.wlaa.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Collections;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Photographs one side of the visitor's ID card (extra isFront) into the visitor photo folder,
 * has it read and posts the result as an IdentityCardEvent.
 */
public class IdentityTakeActivity extends WlaaBaseActivity {

    /**
     * Request code for the capture, checked in onActivityResult; the permission request uses 100
     * instead.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * Defaults to true, the front side, when the extra is missing.
     */
    private boolean isFront;
    private IdCardOcrRequest ocrRequest;
    /**
     * The camera writes here. Every shot on this screen uses the same path, so a retake overwrites
     * the previous photo.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_take);
        isFront = getIntent().getBooleanExtra("isFront", true);
        // A name of this shot's own, so that no earlier visitor's card shows on the form, which puts the
        // names back when it closes; a screen made again while the camera is open keeps it.
        if (savedInstanceState == null && isFront) {
            FileUtil.frontName = System.currentTimeMillis() + "_front.jpg";
        } else if (savedInstanceState == null) {
            FileUtil.reverseName = System.currentTimeMillis() + "_reverse.jpg";
        }
        // The path is the folder string joined directly to the name.
        file = new File(FileUtil.picCompressFolderPath + (isFront ? FileUtil.frontName : FileUtil.reverseName));
        ((TextView) findViewById(R.id.tv_title)).setText(isFront ? "拍摄身份证正面" : "拍摄身份证反面");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the camera permission it is asked for, and the guard taps again.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 100);
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera saves the full photo to this Uri; the grant flags
                // let the camera app write to it.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.shareUri(file));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or any other request code does nothing.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // The camera's full-size photo is compressed before it is sent; the form keeps the original.
            Luban.with(this).load(Collections.singletonList(file)).setTargetDir(SelectPictureUtil.picCompressFolderPath)
                    .setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File compressed) {
                    // The side string follows isFront, so the request names the side that was
                    // photographed.
                    ocrRequest = new IdCardOcrRequest(mActivity, FileUtil.fileToBase64(compressed), isFront ? "front" : "back");
                    ocrRequest.start("识别中...", new Response.Listener<IdentityCard>() {
                        @Override
                        public void onResponse(IdentityCard response) {
                            // Posted on the default EventBus before finish, so it reaches whoever
                            // is registered for IdentityCardEvent at that moment.
                            EventBus.getDefault().post(new IdentityCardEvent(response));
                            finish();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil.showShort(error.getMessage());
                        }
                    });
                }

                // If compression fails, nothing is sent and no message appears; the photo can be
                // taken again.
                @Override
                public void onError(Throwable e) {

                }
            }).launch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until a compressed photo has been sent.
        if (ocrRequest != null) {
            ocrRequest.cancel();
        }
    }
}
