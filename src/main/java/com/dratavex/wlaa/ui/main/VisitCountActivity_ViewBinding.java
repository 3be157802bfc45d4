/*
 * Connects VisitCountActivity's four view fields to views in its layout and clears them again. The
 * one-argument constructor searches under the window's decor view, so setContentView must already
 * have run. unbind() sets every field back to null and can be called only once.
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

public class VisitCountActivity_ViewBinding implements Unbinder {
  private VisitCountActivity target;

  @UiThread
  public VisitCountActivity_ViewBinding(VisitCountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitCountActivity_ViewBinding(VisitCountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name is used in that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.visitcountRecyclerview = Utils.findRequiredViewAsType(source, R.id.visitcount_recyclerview, "field 'visitcountRecyclerview'", RecyclerView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.visitcountSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.visitcount_swipe_refresh, "field 'visitcountSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitCountActivity target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.visitcountRecyclerview = null;
    target.llNodata = null;
    target.visitcountSwipeRefresh = null;
  }
}
