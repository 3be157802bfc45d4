/*
 * Wires a BasementSyncActivity to its layout. The constructor looks up eight views by id, stores
 * them in the activity's fields, and hooks two of them, the refresh button and the right-hand
 * title text, to the activity's onViewClicked through debouncing click listeners. unbind undoes
 * that work by clearing each field and both listeners; it may run once per binding, and a second
 * call throws.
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

public class BasementSyncActivity_ViewBinding implements Unbinder {
  private BasementSyncActivity target;

  /**
   * Keeps the refresh button so unbind can detach its click listener later.
   */
  private View view2131296321;

  /**
   * Keeps the right-hand title view for the same reason as the field above.
   */
  private View view2131296672;

  @UiThread
  public BasementSyncActivity_ViewBinding(BasementSyncActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasementSyncActivity_ViewBinding(final BasementSyncActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // findRequiredView fails with the given description if the id is absent; the view is then cast
    // on its own because it is also needed as a plain View to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onViewClicked'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    view2131296321 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // settled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBasementTip = Utils.findRequiredViewAsType(source, R.id.ll_basement_tip, "field 'llBasementTip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasementSyncActivity target = this.target;
    // The target is cleared before anything else, so a second unbind finds null and throws instead
    // of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerview = null;
    target.llNodata = null;
    target.swipeRefresh = null;
    target.btnRefresh = null;
    target.llError = null;
    target.tvRight = null;
    target.llBasementTip = null;

    // The listeners capture the activity, so removing them drops the views' references back to it.
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
  }
}
