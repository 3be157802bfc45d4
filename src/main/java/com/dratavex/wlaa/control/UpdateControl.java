/*
 * Checks the server for a newer app version and offers it to the user. A single shared instance
 * keeps the Context from the latest getInstance call. checkUpdate sends an AppUpdateRequest with
 * platform "android" and the current version. When the reply has haveNewVersion == 1,
 * showUpdateDialog shows the release notes. The "now" choice hands the download URL and version to
 * DownloadService.
 */
package com.dratavex.wlaa.control;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.api.AppUpdateRequest;
import com.dratavex.wlaa.bean.Update;
import com.dratavex.wlaa.service.DownloadService;
import com.dratavex.wlaa.utils.SystemUtil;
import com.dratavex.wlaa.utils.ToastUtil;
import com.dratavex.wlaa.view.UpdateDialog;

public class UpdateControl {
	/**
	 * Static and replaced on every getInstance call, so each later check, dialog and service start
	 * uses the Context passed most recently.
	 */
	private static Context mConetnt;
	private static final UpdateControl instance = new UpdateControl();
	private UpdateControl() {};
	public static UpdateControl getInstance(Context context){
		mConetnt = context;
		return instance;
	}

	/**
	 * 检查APP更新
	 * @param newest_tint
	 */
	public void checkUpdate(boolean newest_tint){
		AppUpdateRequest request = new AppUpdateRequest(mConetnt, "android", SystemUtil.getCurrentVersion());
		// true is a check the user asked for: the request gets the check-update text, and a toast
		// reports when no update exists. false is a silent check that only reacts when a new
		// version is found.
		if (newest_tint) {
			request.start(mConetnt.getString(R.string.txt_check_update), new Response.Listener<Update>() {
				@Override
				public void onResponse(Update update) {
					if (update.haveNewVersion == 1) {
						showUpdateDialog(update);
					}else{
						ToastUtil.showShort(R.string.toast_setting_newest);
					}
				}
			}, null);
		}else{
			request.start(new Response.Listener<Update>() {
				@Override
				public void onResponse(final Update update) {
					if (update.haveNewVersion == 1) {
						showUpdateDialog(update);
					}
				}
			}, null);
		}

	}

	/**
	 * 展示APP更新提示框
	 * @param update 服务器返回的更新信息
	 */
	private void showUpdateDialog(final Update update){
		final UpdateDialog updateDialog = new UpdateDialog(mConetnt, update.updateContent);
		if (updateDialog.isShowing())return;
		// forceUpdate 1 disables the "later" button so the dialog can only lead to downloading;
		// any other value enables it.
		if (update.forceUpdate == 1) {
			// 代表强更
			updateDialog.setCanceledOnTouchOutside(false);
			updateDialog.setLaterEnabel(false);
		}else{
			updateDialog.setCanceledOnTouchOutside(true);
			updateDialog.setLaterEnabel(true);
		}
		updateDialog.show();
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.setOnLaterListener(new UpdateDialog.OnLaterListener() {
			@Override
			public void updateLater() {
				updateDialog.dismiss();
			}
		});
		updateDialog.setOnNowListener(new UpdateDialog.OnNowListener() {
			@Override
			public void updateNow() {
				Intent intent = new Intent(mConetnt, DownloadService.class);
				intent.putExtra("url", update.downUrl);
				// Dots become underscores before the version reaches the service, e.g. "2.0.1" →
				// "2_0_1"; update.version must be non-null here.
				intent.putExtra("version", update.version.replace(".", "_"));
				mConetnt.startService(intent);
				updateDialog.dismiss();
			}
		});
	}

}
