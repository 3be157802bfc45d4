/*
 * Shows a short toast from text or from a string resource, both on the application context.
 */
package com.dratavex.wlaa.utils;

import android.widget.Toast;

import com.dratavex.wlaa.app.WlaaApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    public static void showShort(String text) {
        Toast.makeText(WlaaApplication.context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The resource id is turned into text first, then shown through the text form.
     */
    public static void showShort(int resId) {
        showShort(WlaaApplication.context.getString(resId));
    }
}
