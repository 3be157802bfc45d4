/*
 * Reads the active network from ConnectivityManager and counts as available only one that is
 * connected.
 */
package com.dratavex.wlaa.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dratavex.wlaa.app.WlaaApplication;

/**
 * Whether a network is connected; the no-argument form uses the application context.
 */
public class NetUtil {

    public static boolean isNetworkAvalible() {
        return isNetWorkEnabel(WlaaApplication.context);
    }

    public static boolean isNetWorkEnabel(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // first and stops isConnected from being called on it.
        return info != null && info.isConnected();
    }
}
