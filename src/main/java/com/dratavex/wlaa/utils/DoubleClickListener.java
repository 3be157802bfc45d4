package com.dratavex.wlaa.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Calls onDoubleClick when two clicks come within 500 ms; single clicks do nothing.
 */
public abstract class DoubleClickListener implements View.OnClickListener {

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            lastClickTime = 0;
            onDoubleClick();
        } else {
            lastClickTime = now;
        }
    }

    public abstract void onDoubleClick();
}
