package com.dratavex.wlaa.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog; the caller shows and dismisses it.
 */
public class DialogUtil {

    public static Dialog getProgressDialog(Context context, String text) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(text);
        return dialog;
    }
}
