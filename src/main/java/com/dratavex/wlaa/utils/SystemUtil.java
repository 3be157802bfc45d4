package com.dratavex.wlaa.utils;

import android.content.pm.PackageManager;

import com.dratavex.wlaa.app.WlaaApplication;

/**
 * Facts about the installed app.
 */
public class SystemUtil {

    /**
     * The app's versionName, or "" if the package cannot be read.
     */
    public static String getCurrentVersion() {
        try {
            return WlaaApplication.context.getPackageManager()
                    .getPackageInfo(WlaaApplication.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
