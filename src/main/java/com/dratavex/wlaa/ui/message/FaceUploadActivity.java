/*
 * Takes the face photo for the user id from extra "id" and sends it in two steps. The take button
 * checks the camera permission and opens the camera through SelectPictureUtil, which receives each
 * activity result from onActivityResult. Its onFinish callback previews the photo with Glide,
 * compresses it with Luban and hands the Base64 of the compressed file to upload. upload sends
 * FaceUploadRequest and, only after that succeeds, FaceNotifyRequest.
 */
package com.dratavex.wlaa.ui.message;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.api.FaceNotifyRequest;
import com.dratavex.wlaa.api.FaceUploadRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.FaceNotify;
import com.dratavex.wlaa.bean.FaceUploadState;
import com.dratavex.wlaa.utils.FileUtil;
import com.dratavex.wlaa.utils.SelectPictureUtil;
import com.dratavex.wlaa.utils.ToastUtil;
import com.dratavex.wlaa.view.FaceFrameView;

import java.io.File;
import java.util.Collections;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Takes the face photo of the user in extra "id" with the camera, uploads it and notifies the
 * server; closes once both succeed.
 */
public class FaceUploadActivity extends WlaaBaseActivity {

    /**
     * Read once in onCreate. getStringExtra gives null if the extra is missing, and the same value
     * goes to both requests.
     */
    private String userId;
    private ImageView ivFace;
    private SelectPictureUtil selectPictureUtil;
    private FaceUploadRequest uploadRequest;
    /**
     * Both stay null until a photo has been compressed, hence the checks in onDestroy.
     */
    private FaceNotifyRequest notifyRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_upload);
        userId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.tv_title)).setText("人脸采集");
        // ivFace shows the preview. FaceFrameView, added next as the last child of fl_face, draws
        // above the views already in that frame.
        ivFace = (ImageView) findViewById(R.id.iv_face);
        ((FrameLayout) findViewById(R.id.fl_face)).addView(new FaceFrameView(this));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        selectPictureUtil = new SelectPictureUtil(this, new SelectPictureUtil.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                // The preview shows the uncompressed photo; only the compressed copy is sent.
                Glide.with(mActivity).load(outputFile).into(ivFace);
                // The camera's full-size photo is compressed before it is uploaded.
                Luban.with(mActivity).load(Collections.singletonList(outputFile))
                        .setTargetDir(SelectPictureUtil.picCompressFolderPath).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        upload(FileUtil.fileToBase64(file));
                    }

                    // If compression fails, nothing is uploaded and no message appears.
                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
            }
        });
        findViewById(R.id.btn_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the camera permission it is asked for, and the guard taps again.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    selectPictureUtil.openCamera();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectPictureUtil started the camera, so each result is routed back to it here
        // unchanged.
        selectPictureUtil.attachToActivityForResult(requestCode, resultCode, data);
    }

    private void upload(String image) {
        // One listener reports failures of both requests; it is final so the nested callback can
        // use it. After a failure the screen stays open, so the photo can be taken again.
        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(error.getMessage());
            }
        };
        uploadRequest = new FaceUploadRequest(this, userId, image);
        uploadRequest.start("上传中...", new Response.Listener<FaceUploadState>() {
            @Override
            public void onResponse(FaceUploadState response) {
                // Created only in the upload's success callback, which is what orders the two
                // calls: notify never runs for a failed upload.
                notifyRequest = new FaceNotifyRequest(mActivity, userId);
                notifyRequest.start("上传中...", new Response.Listener<FaceNotify>() {
                    @Override
                    public void onResponse(FaceNotify response) {
                        // The screen closes on its own only here, after both steps succeed.
                        ToastUtil.showShort("上传成功");
                        finish();
                    }
                }, errorListener);
            }
        }, errorListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploadRequest != null) {
            uploadRequest.cancel();
        }
        if (notifyRequest != null) {
            notifyRequest.cancel();
        }
    }
}
