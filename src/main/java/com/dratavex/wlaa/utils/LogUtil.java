package com.dratavex.wlaa.utils;

import android.util.Log;

/**
 * Debug log under one tag; a null message is logged as "null".
 */
public class LogUtil {

    private static final String TAG = "wlaa";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
