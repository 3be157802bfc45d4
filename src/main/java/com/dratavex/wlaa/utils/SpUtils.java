package com.dratavex.wlaa.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small text values in their own preferences file, such as the pending "recordId".
 */
public class SpUtils {

    private static SharedPreferences getPreference(Context context) {
        return context.getSharedPreferences("sp_data", Context.MODE_PRIVATE);
    }

    /**
     * The stored text, or "" when there is none.
     */
    public static String getString(Context context, String key) {
        return getPreference(context).getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        getPreference(context).edit().putString(key, value).apply();
    }
}
