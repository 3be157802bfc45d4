/*
 * Binds the door-state activity's layout views to its fields and routes clicks on the refresh
 * button to the activity's onViewClicked. The constructor looks up each view under the given root
 * and fails if one is missing or has the wrong type. unbind later clears the same fields and
 * detaches the click listener, and it may run only once per binding.
 */
package com.dratavex.wlaa.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DoorStateActivity_ViewBinding implements Unbinder {
    private DoorStateActivity target;

    private View view30d7;

    @UiThread
    public DoorStateActivity_ViewBinding(DoorStateActivity target) {
        // With no explicit root, the whole window decor view is searched, so every bound id must
        // exist somewhere in the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoorStateActivity_ViewBinding(final DoorStateActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.srRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'srRefresh'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onViewClicked'");
        target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
        // The button is kept so that unbind can remove the listener set here.
        view30d7 = view;
        // The debouncing listener drops rapid repeated taps, so they do not each reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoorStateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind fail on the check above instead of
        // touching stale fields.
        this.target = null;

        target.tvTitle = null;
        target.magicIndicator = null;
        target.mViewPager = null;
        target.srRefresh = null;
        target.btnRefresh = null;
        target.llError = null;

        view30d7.setOnClickListener(null);
        view30d7 = null;
    }
}
