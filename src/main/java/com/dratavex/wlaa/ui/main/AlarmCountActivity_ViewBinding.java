/*
 * Fills the four view fields of AlarmCountActivity from its layout, and clears them again when
 * unbind is called. ButterKnife.bind(this) in the activity creates it with the one-argument
 * constructor and returns it as the activity's Unbinder.
 */
package com.dratavex.wlaa.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

public class AlarmCountActivity_ViewBinding implements Unbinder {
  private AlarmCountActivity target;

  @UiThread
  public AlarmCountActivity_ViewBinding(AlarmCountActivity target) {
    // Uses the window's decor view as the root to search, so it works once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmCountActivity_ViewBinding(AlarmCountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmCountActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerview = null;
    target.llNodata = null;
    target.swipeRefresh = null;
  }
}
