/*
 * Binds the error-list fragment's RecyclerView, swipe refresh layout and no-data view from a given
 * root view into its fields, and fails if any of them is missing or has the wrong type. unbind
 * nulls the same fields and refuses to run a second time. No listeners are attached here, so there
 * is nothing else to detach.
 */
package com.dratavex.wlaa.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

public class ErrorDoorStateFragment_ViewBinding implements Unbinder {
    private ErrorDoorStateFragment target;

    @UiThread
    public ErrorDoorStateFragment_ViewBinding(ErrorDoorStateFragment target, View source) {
        this.target = target;

        target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerViewContent'", RecyclerView.class);
        target.srRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'srRefresh'", SwipeRefreshLayout.class);
        target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ErrorDoorStateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes any later unbind fail on the check above.
        this.target = null;

        target.recyclerViewContent = null;
        target.srRefresh = null;
        target.llNodata = null;
    }
}
