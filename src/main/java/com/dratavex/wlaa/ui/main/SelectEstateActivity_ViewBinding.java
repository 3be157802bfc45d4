/*
 * Binds SelectEstateActivity's estate ListView and routes clicks on the back view to
 * onViewClicked, then clears both again on unbind. The one-argument constructor searches from the
 * window's decor view.
 */
package com.dratavex.wlaa.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

public class SelectEstateActivity_ViewBinding implements Unbinder {
  private SelectEstateActivity target;

  private View ivBackView;

  @UiThread
  public SelectEstateActivity_ViewBinding(SelectEstateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectEstateActivity_ViewBinding(final SelectEstateActivity target, View source) {
    this.target = target;

    View view;
    // This throws at bind time if the layout lacks lv_estate or if that view is not a ListView.
    target.lvEstate = Utils.findRequiredViewAsType(source, R.id.lv_estate, "field 'lvEstate'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectEstateActivity target = this.target;
    // A second unbind throws, since target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvEstate = null;

    // The listener is removed before the reference is dropped, so the back view no longer calls
    // into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
