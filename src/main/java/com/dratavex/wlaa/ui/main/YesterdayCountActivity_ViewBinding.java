/*
 * Binds four views of a YesterdayCountActivity into its fields: the title, the list, the no-data
 * panel and the refresh layout. unbind() clears them again. The constructors resolve ids under the
 * decor view or under a given view, and throw if a view is missing or has the wrong type.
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

public class YesterdayCountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(); a null target marks the binding as cleared.
   */
  private YesterdayCountActivity target;

  @UiThread
  public YesterdayCountActivity_ViewBinding(YesterdayCountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YesterdayCountActivity_ViewBinding(YesterdayCountActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YesterdayCountActivity target = this.target;
    // unbind() may run only once; the second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerview = null;
    target.llNodata = null;
    target.swipeRefresh = null;
  }
}
