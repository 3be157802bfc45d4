package com.dratavex.wlaa.app;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for helpers that take none (preferences, toasts, screen size).
 */
public class WlaaApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
