/*
 * Wires a CloseDoorHistoryActivity's view fields to the views found under a root view, routes taps
 * on the refresh button to its onViewClicked, and undoes both in unbind. Every lookup is required
 * and throws when an id is absent, so the constructor must run after the activity's content view
 * is set. unbind may run only once, after which the target and listener references are dropped.
 */
package com.dratavex.wlaa.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

public class CloseDoorHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private CloseDoorHistoryActivity target;

  /**
   * Kept so unbind can still detach the click listener after the target's btnRefresh field has
   * been nulled.
   */
  private View btnRefreshView;

  @UiThread
  public CloseDoorHistoryActivity_ViewBinding(CloseDoorHistoryActivity target) {
    // Uses the window's decor view as the search root, so the lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseDoorHistoryActivity_ViewBinding(final CloseDoorHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // One lookup serves both the btnRefresh field and the click listener; the description names
    // both so a failure message points at each.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onViewClicked'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    btnRefreshView = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier one is still being
    // dispatched, so one press gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloseDoorHistoryActivity target = this.target;
    // A second call throws instead of passing silently, which keeps release one-time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerview = null;
    target.llNodata = null;
    target.swipeRefresh = null;
    target.btnRefresh = null;
    target.llError = null;

    // The saved view is used here because target.btnRefresh was already nulled above.
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
