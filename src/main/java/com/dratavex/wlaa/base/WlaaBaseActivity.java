package com.dratavex.wlaa.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Plain screen base. Subclasses set their own content view and bind it themselves.
 */
public class WlaaBaseActivity extends AppCompatActivity {

    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    /**
     * Whether the screen may be closed by a swipe; MainActivity turns it off. No swipe-back is
     * implemented, so the value is only a hook.
     */
    protected boolean enableSliding() {
        return true;
    }
}
