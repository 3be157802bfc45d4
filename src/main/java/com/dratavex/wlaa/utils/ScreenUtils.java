package com.dratavex.wlaa.utils;

import com.dratavex.wlaa.app.WlaaApplication;

/**
 * Screen size and dp on the application context.
 */
public class ScreenUtils {

    public static int getScreenW() {
        return WlaaApplication.context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(int dp) {
        return CommonUtil.dp2px(WlaaApplication.context, dp);
    }
}
