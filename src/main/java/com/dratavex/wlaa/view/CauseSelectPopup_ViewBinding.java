/*
 * Connects a CauseSelectPopup to its inflated views with Butterknife. The constructor looks up the
 * RecyclerView and the two clickable views and routes their clicks to onViewClicked. unbind
 * reverses each of those steps. The clickable views are kept in fields only so that unbind can
 * remove their listeners.
 */
package com.dratavex.wlaa.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

public class CauseSelectPopup_ViewBinding implements Unbinder {
    private CauseSelectPopup target;
    private View view7f090037;
    private View view7f090120;

    @UiThread
    public CauseSelectPopup_ViewBinding(final CauseSelectPopup target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if source lacks rv_type_select or that view is not a
        // RecyclerView, so a wrong layout fails at bind time rather than on first use.
        target.rvTypeSelect = Utils.findRequiredViewAsType(source, R.id.rv_type_select, "field 'rvTypeSelect'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        view7f090037 = view;
        // DebouncingOnClickListener ignores taps that follow in quick succession, so a double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bg, "method 'onViewClicked'");
        view7f090120 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CauseSelectPopup target = this.target;
        // A second unbind fails fast instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTypeSelect = null;

        // Removing the listeners drops their references to target, so the views no longer hold on
        // to the popup.
        view7f090037.setOnClickListener(null);
        view7f090037 = null;
        view7f090120.setOnClickListener(null);
        view7f090120 = null;
    }
}
