/*
 * Binds six views of a YesterdayActiveCountDetailActivity into its fields and clears them again.
 * The one-argument constructor searches the activity's window decor view, and the two-argument one
 * looks up each id under the given view. findRequiredViewAsType throws when a view is absent or
 * has another type. unbind() nulls every bound field and may run only once per binding.
 */
package com.dratavex.wlaa.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

public class YesterdayActiveCountDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(), so it also marks whether the binding has been
   * cleared.
   */
  private YesterdayActiveCountDetailActivity target;

  @UiThread
  public YesterdayActiveCountDetailActivity_ViewBinding(YesterdayActiveCountDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YesterdayActiveCountDetailActivity_ViewBinding(YesterdayActiveCountDetailActivity target,
      View source) {
    this.target = target;

    target.fabuBack = Utils.findRequiredViewAsType(source, R.id.fabuBack, "field 'fabuBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YesterdayActiveCountDetailActivity target = this.target;
    // A second unbind() finds target null and throws here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabuBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.recyclerview = null;
    target.llNodata = null;
    target.swipeRefresh = null;
  }
}
