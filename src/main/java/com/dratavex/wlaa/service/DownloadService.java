package com.dratavex.wlaa.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dratavex.wlaa.event.InstallEvent;
import com.dratavex.wlaa.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update APK from the "url" extra to wlaa_<version>.apk, then posts InstallEvent with
 * its path for MainActivity to install. Runs on the IntentService's worker thread and stops when
 * done.
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "wlaa_" + intent.getStringExtra("version") + ".apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(intent.getStringExtra("url")).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                connection.disconnect();
            }
            EventBus.getDefault().post(new InstallEvent(apk.getAbsolutePath()));
        } catch (Exception e) {
            // Toasts need the main thread.
            new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showShort("下载失败"));
        }
    }
}
