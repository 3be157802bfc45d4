/*
 * Connects NormalDoorStateFragment's three view fields to the views of a given layout and releases
 * them again. The constructor looks up each view by id and casts it to the field's type. unbind,
 * which the fragment calls from onDestroyView, sets those fields back to null.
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

public class NormalDoorStateFragment_ViewBinding implements Unbinder {
  private NormalDoorStateFragment target;

  @UiThread
  public NormalDoorStateFragment_ViewBinding(NormalDoorStateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a
    // mismatched layout fails at bind time.
    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerViewContent'", RecyclerView.class);
    target.srRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'srRefresh'", SwipeRefreshLayout.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalDoorStateFragment target = this.target;
    // A second unbind throws instead of passing silently, because target is dropped on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewContent = null;
    target.srRefresh = null;
    target.llNodata = null;
  }
}
