/*
 * Connects YesterdayActiveCountActivity's six view fields to their views and clears them again.
 * The one-argument constructor searches the window's decor view, so it needs the content view
 * already set. unbind() nulls every field and the stored target, which makes a second call fail.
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

public class YesterdayActiveCountActivity_ViewBinding implements Unbinder {
  private YesterdayActiveCountActivity target;

  @UiThread
  public YesterdayActiveCountActivity_ViewBinding(YesterdayActiveCountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YesterdayActiveCountActivity_ViewBinding(YesterdayActiveCountActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type,
    // naming the quoted field in the message.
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
    YesterdayActiveCountActivity target = this.target;
    // Calling unbind() twice throws here because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are nulled, including fabuBack and tvRight, which the activity binds but does
    // not otherwise use.
    target.fabuBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.recyclerview = null;
    target.llNodata = null;
    target.swipeRefresh = null;
  }
}
