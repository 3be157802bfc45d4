/*
 * Fills AlarmDoorStateFragment's three view fields from the fragment's root view, and clears them
 * on unbind. There is only the two-argument constructor, matching the fragment's call
 * ButterKnife.bind(this, rootView), which returns this object as the fragment's Unbinder.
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

public class AlarmDoorStateFragment_ViewBinding implements Unbinder {
  private AlarmDoorStateFragment target;

  @UiThread
  public AlarmDoorStateFragment_ViewBinding(AlarmDoorStateFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view has another
    // type.
    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerViewContent'", RecyclerView.class);
    target.srRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'srRefresh'", SwipeRefreshLayout.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmDoorStateFragment target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewContent = null;
    target.srRefresh = null;
    target.llNodata = null;
  }
}
