/*
 * Fills ComplaintAndRepairActivity's tab and pager fields from a root view and sends taps on the
 * back icon to onViewClicked, releasing both in unbind. Each lookup is required, so the layout
 * must contain all three ids before the constructor runs, and unbind may be called only once.
 */
package com.dratavex.wlaa.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

public class ComplaintAndRepairActivity_ViewBinding implements Unbinder {
  private ComplaintAndRepairActivity target;

  /**
   * The back icon has no field on the target, so this reference is the only handle unbind has for
   * removing its listener.
   */
  private View ivBackView;

  @UiThread
  public ComplaintAndRepairActivity_ViewBinding(ComplaintAndRepairActivity target) {
    // Searches from the decor view, covering the activity's entire window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintAndRepairActivity_ViewBinding(final ComplaintAndRepairActivity target, View source) {
    this.target = target;

    View view;
    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_complaint, "field 'tlTitle'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_complaint, "field 'viewPager'", ViewPager.class);
    // Only the click method is bound here; no target field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintAndRepairActivity target = this.target;
    // A second unbind throws rather than releasing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTitle = null;
    target.viewPager = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
