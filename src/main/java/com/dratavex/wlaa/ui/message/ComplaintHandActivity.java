/*
 * Lets the user write a handling result for the complaint whose "id" arrives in the intent, attach
 * pictures, and submit both. Pictures come from the camera or gallery through SelectPictureUtil
 * once the camera permission is held, and are added to PictureSelectAdapter. On submit, if the
 * adapter shows more than one item, the pictures are compressed with Luban into one folder, each
 * compressed file is uploaded in turn as Base64, and the collected names are joined and sent with
 * the text by ComplaintHandRequest; otherwise the text is sent at once. The fields count,
 * imageNameList and comprssFiles carry state across these asynchronous callbacks, and one progress
 * dialog spans the whole chain.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.PictureSelectAdapter;
import com.dratavex.wlaa.api.ComplaintHandRequest;
import com.dratavex.wlaa.api.ImageUploadRequest;
import com.dratavex.wlaa.base.BaseActivity;
import com.dratavex.wlaa.utils.DialogUtil;
import com.dratavex.wlaa.utils.FileUtil;
import com.dratavex.wlaa.utils.SelectPictureUtil;
import com.dratavex.wlaa.utils.ToastUtil;
import com.dratavex.wlaa.view.SelectPictureDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ComplaintHandActivity extends BaseActivity {
	@BindView(R.id.et_describe)
	EditText etDescribe;
	@BindView(R.id.btn_submit)
	Button btnSubmit;
	@BindView(R.id.rv_picture)
	RecyclerView rvPicture;
	@BindView(R.id.tv_title)
	TextView tvTitle;

	private ComplaintHandRequest handRequest;
	private ImageUploadRequest uploadRequest;
	/**
	 * Defaults to 0 when the intent has no "id".
	 */
	private int complainitId;
	/**
	 * Counts compression successes; reset to 0 before each compression run.
	 */
	private int count;
	private List<String> imageNameList;
	/**
	 * Taken from the compress folder listing once all compressions finish; the upload walks it by
	 * index.
	 */
	private File[] comprssFiles;

	private PictureSelectAdapter pictureAdapter;
	private SelectPictureDialog selectDialog;
	private SelectPictureUtil selectPictureUtil; // 选择图片帮助类
	private Dialog progressDialog;

	@Override
	public int layoutId() {
		return R.layout.activity_complaint_hand;
	}

	@Override
	public void initBase() {
		super.initBase();
		tvTitle.setText("处理");
		complainitId = getIntent().getIntExtra("id", 0);

		LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		rvPicture.setLayoutManager(manager);
		pictureAdapter = new PictureSelectAdapter(this);
		rvPicture.setAdapter(pictureAdapter);
		rvPicture.setItemAnimator(new DefaultItemAnimator());
		pictureAdapter.setClickListener(new PictureSelectAdapter.ClickListener() {
			@Override
			public void add() {
				checkPermission();
			}
		});
		selectPictureUtil = new SelectPictureUtil(this, new SelectPictureUtil.PhotoSelectListener() {
			@Override
			public void onFinish(File outputFile, Uri outputUri) {
				pictureAdapter.addData(outputFile);
			}
		});
	}

	private void checkPermission() {
		// Only CAMERA is checked, though storage is requested too. When permission is not yet
		// granted, this tap does not open the dialog.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// 没有权限申请权限
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
		} else {
			// The dialog and its listener are built on first use and reused afterwards.
			if (selectDialog == null) {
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
		// Every result is handed on to the picture helper without filtering by request code here.
		selectPictureUtil.attachToActivityForResult(requestCode, resultCode, data);
	}

	@OnClick({R.id.fabuBack, R.id.btn_submit})
	public void onViewClicked(View v) {
		switch (v.getId()) {
			case R.id.fabuBack:
				finish();
				break;
			case R.id.btn_submit:
				// Text made only of whitespace counts as empty.
				if (TextUtils.isEmpty(etDescribe.getText().toString().trim())) {
					ToastUtil.showShort("请填写处理结果");
					return;
				}

				// Built once and reused on later submits.
				if (progressDialog == null) {
					progressDialog = DialogUtil.getProgressDialog(this, "提交中...");
				}
				progressDialog.show();

				// More than one item means at least one picture besides the add slot, which
				// compressPic filters out as the null entry.
				if (pictureAdapter.getItemCount() > 1) {
					compressPic();
				} else {
					submit();
				}
				break;
		}
	}

	private void submit() {
		// Builds ",a,b" and then drops the leading comma: names [a, b] give "a,b", and no names
		// give "".
		String joined = "";
		if (imageNameList != null && imageNameList.size() > 0) {
			for (String name : imageNameList) {
				joined += "," + name;
			}
		}
		String imageName = joined.length() > 0 ? joined.substring(1, joined.length()) : joined;
		// The complaint id is sent as its decimal string.
		handRequest = new ComplaintHandRequest(this, etDescribe.getText().toString().trim(), imageName, String.valueOf(complainitId));
		handRequest.start(new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				ToastUtil.showShort("提交成功");
				progressDialog.dismiss();
				// The screen closes only on success, so after a failure the text and pictures stay
				// in place for another try.
				finish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort("提交失败");
				progressDialog.dismiss();
			}
		});
	}

	/**
	 * 压缩图片
	 */
	private void compressPic() {
		// A static folder path shared with SelectPictureUtil; its contents are wiped before each
		// run.
		final String compressPath = SelectPictureUtil.picCompressFolderPath;

		File fileFolder = new File(compressPath);
		if (!fileFolder.exists()) {
			fileFolder.mkdirs();
		}
		//删除图片
		File[] list = fileFolder.listFiles();
		// Clearing first matters because the folder listing at the end, not the files passed to
		// the callbacks, decides what is uploaded, so leftover files would be uploaded too.
		if (list.length > 0) {
			for (File file : list) {
				file.delete();
			}
		}

		final List<Object> pictureFiles = new ArrayList<>();
		for (File file : pictureAdapter.getData()) {
			// 去除加号图片
			if (file != null) {
				pictureFiles.add(file);
			}
		}

		// Reset before launch so successes from an earlier submit do not count toward this one.
		count = 0;
		Luban.with(this).load(pictureFiles).setTargetDir(compressPath).setCompressListener(new OnCompressListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(File file) {
				count++;
				// Uploading starts only when successes equal the number of pictures; with 3
				// pictures, the third onSuccess triggers it.
				if (count == pictureFiles.size()) {
					File fileFolder = new File(compressPath);
					if (fileFolder.exists() && fileFolder.isDirectory()) {
						// File.listFiles gives no guaranteed order, so the upload order can differ
						// from the order the pictures were added.
						comprssFiles = fileFolder.listFiles();
						if (comprssFiles != null && comprssFiles.length > 0) {
							imageNameList = new ArrayList<>();
							// A fresh list for each run, so names from an earlier attempt are not
							// resent.
							uploadPictureRequest(0);
						}
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				// A failed file never reports success, so count cannot reach the total and the
				// upload never starts for this run.
				ToastUtil.showShort("提交失败");
				progressDialog.dismiss();
			}
		}).launch();
	}

	/**
	 * Uploads comprssFiles[position] as Base64 and stores the returned name, then moves on to the
	 * next file; after the last success it calls submit(), and a failure ends the submit.
	 */
	private void uploadPictureRequest(final int position) {
		// Uses request type "add"; the file is encoded to Base64 here, on the calling thread,
		// before the request starts.
		uploadRequest = new ImageUploadRequest(this, "add", FileUtil.fileToBase64(comprssFiles[position]));
		uploadRequest.start(new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				// The response body is kept as the stored name of this image.
				imageNameList.add(s);
				// With 3 files, positions 0 and 1 go on to the next file and position 2 calls
				// submit.
				if (position < comprssFiles.length - 1) {
					uploadPictureRequest(position + 1);
				} else {
					submit();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort("提交失败");
				progressDialog.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling pending requests stops their callbacks from reaching a destroyed screen and
		// its dialog.
		if (uploadRequest != null) {
			uploadRequest.cancel();
		}
		if (handRequest != null) {
			handRequest.cancel();
		}
	}

}
