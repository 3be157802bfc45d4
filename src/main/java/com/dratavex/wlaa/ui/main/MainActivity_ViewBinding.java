/*
 * Connects MainActivity's annotated fields and its click handler when ButterKnife.bind runs. The
 * constructor looks up the three views and the drag button under a root view and fails if any is
 * missing, and unbind clears all of them again.
 */
package com.dratavex.wlaa.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;
import com.flyco.tablayout.CommonTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view7f0900af;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.flBody = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'flBody'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mMainLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_drag_btn, "method 'onViewClick'");
    view7f0900af = view;
    // DebouncingOnClickListener forwards a click to onViewClick but drops clicks that follow too
    // closely after one it already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBody = null;
    target.tabLayout = null;
    target.mMainLayout = null;

    // Removing the listener drops its reference to the activity held through target.
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
  }
}
