/*
 * Collects a door-access repair report and submits it: a unit chosen in a spinner, a fault cause
 * picked in a popup, a description and optional pictures. initBase wires the views and calls
 * initData, whose response fills the unit spinner and the cause popup; the chosen cause comes back
 * as a CauseSelectEvent and is stored in reportsBean. On submit, after validation, the pictures
 * are compressed with Luban into a shared folder, uploaded one by one to collect image names, and
 * only then is the complaint request sent; with no pictures, submit runs directly. A single
 * progress dialog covers the whole chain and is dismissed on success or on any failure.
 */
package com.dratavex.wlaa.ui.message;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.PictureSelectAdapter;
import com.dratavex.wlaa.api.ComplaintAddRequest;
import com.dratavex.wlaa.api.ImageUploadRequest;
import com.dratavex.wlaa.api.RepairInitRequest;
import com.dratavex.wlaa.base.BaseActivity;
import com.dratavex.wlaa.bean.RepairInit;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.event.CauseSelectEvent;
import com.dratavex.wlaa.utils.CommonUtil;
import com.dratavex.wlaa.utils.DialogUtil;
import com.dratavex.wlaa.utils.FileUtil;
import com.dratavex.wlaa.utils.SelectPictureUtil;
import com.dratavex.wlaa.utils.ToastUtil;
import com.dratavex.wlaa.view.CauseSelectPopup;
import com.dratavex.wlaa.view.SelectPictureDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * <p> 门禁报修 </p>
 */

public class RepairNewActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_estate_name)
    TextView tvEstateName;
    @BindView(R.id.spinner_unit)
    Spinner spinnerUnit;
    @BindView(R.id.tv_cause)
    TextView tvCause;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.tv_submit)
    Button tvSubmit;

    /**
     * Index 0 holds the placeholder and indices 1..n hold the unit names from estateList, so
     * spinner position p maps to estateList.get(p - 1).
     */
    private List<String> unitNameList = new ArrayList<>();
    /**
     * Stays null until the init response arrives; until then the spinner holds only the
     * placeholder.
     */
    private List<RepairInit.AddressListBean> estateList;
    /**
     * 原因选择
     */
    private CauseSelectPopup causePopup;
    /**
     * 数据初始化
     */
    private RepairInitRequest initRequest;
    /**
     * Response of the init request; submit reads init.addressList at unitSelect - 1 to get the
     * unit id.
     */
    private RepairInit init;
    /**
     * 上传图片
     */
    private ImageUploadRequest uploadRequest;
    /**
     * 压缩图片
     */
    private File[] comprssFiles;
    /**
     * Server-side names of the uploaded pictures, in upload order; it is still null when no
     * picture was uploaded, and submit then sends an empty image string.
     */
    private List<String> imageNameList;
    /**
     * 提交报修
     */
    private ComplaintAddRequest complaintAddRequest;

    private Dialog progressDialog;
    private SelectPictureDialog selectDialog;
    private SelectPictureUtil selectPictureUtil;
    private PictureSelectAdapter pictureAdapter;
    /**
     * 下拉选中
     */
    private int unitSelect = 0;
    /**
     * Number of Luban successes in the current compression round; compressPic resets it to 0
     * before launching.
     */
    private int count;
    /**
     * Stays null until a CauseSelectEvent arrives, and submit refuses to proceed while it is null.
     */
    private RepairInit.ReportsBean reportsBean;

    @Override
    public int layoutId() {
        return R.layout.activity_repair_new;
    }

    @Override
    public void initBase() {
        super.initBase();

        // Must be registered before the cause popup can deliver a choice; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        tvTitle.setText("门禁报修");
        tvCause.setText("请选择");
        tvEstateName.setText(UserPreferences.getInstance().getEstateName());
        //下拉框
        spinnerUnit.setDropDownVerticalOffset(CommonUtil.dp2px(this, 34));
        spinnerUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and stays in unitSelect so submit can reject it;
                // the check below also keeps estateList.get from receiving -1 before the init
                // response arrives.
                unitSelect = position;
                if (position != 0)
                    spinnerUnit.setTag(estateList.get(position - 1).unitName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //选择原因
        causePopup = new CauseSelectPopup(this);
        //图片添加
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvPicture.setLayoutManager(manager);
        pictureAdapter = new PictureSelectAdapter(this);
        rvPicture.setAdapter(pictureAdapter);
        rvPicture.setItemAnimator(new DefaultItemAnimator());
        // The adapter's add action goes through the permission check before any picker opens.
        pictureAdapter.setClickListener(new PictureSelectAdapter.ClickListener() {
            @Override
            public void add() {
                checkPermission();
            }
        });

        //拍照
        selectPictureUtil = new SelectPictureUtil(this, new SelectPictureUtil.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                // Each picture taken or picked is appended to the adapter, and compressPic later
                // reads these files.
                pictureAdapter.addData(outputFile);
            }
        });
        //初始化
        initData();
    }

    /**
     * Only CAMERA is checked, but camera and storage are requested together with code 100; when
     * the permission is missing, this call does not show the chooser.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(RepairNewActivity.this
                , Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //先判断有没有权限
            ActivityCompat.requestPermissions(RepairNewActivity.this
                    , new String[]{Manifest.permission.CAMERA
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            //显示选择框
            if (selectDialog == null) {
                // Created on first use and then reused, so the listener is attached only once.
                selectDialog = new SelectPictureDialog(this);
                selectDialog.setClickListener(new SelectPictureDialog.ClickListener() {
                    @Override
                    public void Click(boolean isCamera) {
                        if (isCamera) {
                            selectPictureUtil.openCamera();
                        } else {
                            selectPictureUtil.openGallery();
                        }
                    }
                });
            }
            selectDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded, and selectPictureUtil reports a finished picture through
        // onFinish.
        selectPictureUtil.attachToActivityForResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.fabuBack, R.id.tv_cause, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fabuBack:
                finish();
                break;
            case R.id.tv_cause:
                //选择原因
                causePopup.show();
                break;
            // Validation order is unit, then cause, then description; the first failing check
            // shows a toast and returns before the progress dialog is shown.
            case R.id.tv_submit:
                //提交
                if (unitSelect == 0) {
                    ToastUtil.showShort("请选择单元");
                    return;
                }
                if (reportsBean == null) {
                    ToastUtil.showShort("请选择故障原因");
                    return;
                }
                if (TextUtils.isEmpty(etDescribe.getText().toString())) {
                    ToastUtil.showShort("请输入问题描述");
                    return;
                }
                // Created once and reused. Both submit() callbacks dismiss it, as do a failed
                // compression or upload.
                if (progressDialog == null) {
                    progressDialog = DialogUtil.getProgressDialog(this
                            , "提交中...");
                }
                progressDialog.show();

                //先压缩上传图片 再提交
                if (pictureAdapter.getItemCount() > 1) {
                    // With more than one adapter item, the pictures go through compression and
                    // upload before submit; otherwise submit runs with imageNameList still null.
                    compressPic();
                } else {
                    submit();
                }
                break;
        }
    }

    private void initData() {
        // Adding the placeholder before the adapter is created makes it position 0 from the start.
        unitNameList.add(0, "请选择单元号");
        // The adapter wraps unitNameList itself, so the later insertions only need
        // notifyDataSetChanged.
        spinnerUnit.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, unitNameList));

        initRequest = new RepairInitRequest(this);
        initRequest.start("", new Response.Listener<RepairInit>() {
            @Override
            public void onResponse(RepairInit repairInit) {
                init = repairInit;
                //原因数据
                causePopup.setData(repairInit.reports);

                estateList = repairInit.addressList;
                for (int i = 0; i < estateList.size(); i++) {
                    // Inserting at i + 1 keeps the placeholder first; for example, units A and B
                    // give [placeholder, A, B].
                    unitNameList.add(i + 1, estateList.get(i).unitName);
                }
                ((ArrayAdapter<?>) spinnerUnit.getAdapter()).notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort(volleyError.getMessage());
            }
        });
    }

    private void compressPic() {
        // Luban writes into this folder, and the upload step lists it again afterwards.
        final String compressPath = SelectPictureUtil.picCompressFolderPath;
        //避免缓存 清除压缩文件夹
        File compressFolder = new File(compressPath);
        if (!compressFolder.exists()) {
            compressFolder.mkdirs();
        }
        // The upload step uploads whatever this folder contains, so leftovers from an earlier
        // round would be uploaded again unless they are deleted here.
        File[] compressFiles = compressFolder.listFiles();
        if (compressFiles.length > 0) {
            for (File file : compressFiles) {
                file.delete();
            }
        }

        // Null entries in the adapter data are skipped, so pictureFiles.size() is the number of
        // successes to wait for.
        final List<File> pictureFiles = new ArrayList<>();
        for (File file : pictureAdapter.getData()) {
            if (file != null) {
                pictureFiles.add(file);
            }
        }
        // Reset so that a second submit after a failure counts from zero.
        count = 0;
        Luban.with(this).load(pictureFiles).setTargetDir(compressPath).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                count++;
                // Upload starts only when the success count equals the number of loaded files. An
                // onError call leaves count short of pictureFiles.size() and ends the submit itself.
                if (count == pictureFiles.size()) {
                    // The upload list comes from listing the folder, not from the files Luban
                    // passes back, so the upload order follows listFiles.
                    File compress = new File(compressPath);
                    if (compress.exists() && compress.isDirectory()) {
                        comprssFiles = compress.listFiles();

                        if (comprssFiles != null && comprssFiles.length > 0) {
                            // A fresh list for each round, so names from a failed earlier attempt
                            // are not sent.
                            imageNameList = new ArrayList<>();
                            uploadPictureRequest(0);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort("提交失败");
                progressDialog.dismiss();
            }
        }).launch();
    }

    /**
     * Uploads one file at a time, with each request started from the previous response, so
     * imageNameList keeps comprssFiles order. An error ends the submit, and the chain moves on
     * only after a success.
     */
    private void uploadPictureRequest(final int position) {
        // The file is sent as a Base64 string.
        uploadRequest = new ImageUploadRequest(this, "add", FileUtil.fileToBase64(comprssFiles[position]));
        uploadRequest.start(new Response.Listener<String>() {
            @Override
            public void onResponse(String imageName) {
                imageNameList.add(imageName);
                //继续上传下一张
                if (position < comprssFiles.length - 1) {
                    uploadPictureRequest(position + 1);
                } else {
                    //最后一张图片上传后提交
                    submit();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort("提交失败");
                progressDialog.dismiss();
            }
        });
    }

    private void submit() {
        String imageNames = "";
        if (imageNameList != null && imageNameList.size() > 0)
            for (String value : imageNameList) {
                // Each name is prefixed with a comma and the first comma is removed below; for
                // example, ["a","b"] gives ",a,b" and then "a,b".
                imageNames += "," + value;
            }
        if (imageNames.length() > 0) imageNames = imageNames.substring(1, imageNames.length());
        //提交
        complaintAddRequest = new ComplaintAddRequest(this, reportsBean.key, imageNames
                , etDescribe.getText().toString(), init.addressList.get(unitSelect - 1).unitId);

        // On success the activity closes; on failure it stays open with the inputs kept, so the
        // user can submit again.
        complaintAddRequest.start(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ToastUtil.showShort("提交成功");
                progressDialog.dismiss();
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort("提交失败");
                progressDialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CauseSelectEvent event) {
        // Delivered on the main thread, so tvCause can be updated directly.
        reportsBean = event.cause;
        tvCause.setText(reportsBean.value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initBase.
        EventBus.getDefault().unregister(this);
    }
}
