/*
 * Binds the seven views of UnitUserPropActivity's layout into its fields and registers no click
 * handlers. unbind sets those fields back to null and throws if called a second time.
 */
package com.dratavex.wlaa.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;
import com.github.mikephil.charting.charts.PieChart;

public class UnitUserPropActivity_ViewBinding implements Unbinder {
  private UnitUserPropActivity target;

  @UiThread
  public UnitUserPropActivity_ViewBinding(UnitUserPropActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnitUserPropActivity_ViewBinding(UnitUserPropActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvApplyNum = Utils.findRequiredViewAsType(source, R.id.tv_apply_num, "field 'tvApplyNum'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", PieChart.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvRent = Utils.findRequiredViewAsType(source, R.id.tv_rent, "field 'tvRent'", TextView.class);
    target.legendLayout = Utils.findRequiredViewAsType(source, R.id.legend_layout, "field 'legendLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitUserPropActivity target = this.target;
    // A second unbind fails here instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.tvApplyNum = null;
    target.chart = null;
    target.tvUser = null;
    target.tvRent = null;
    target.legendLayout = null;
  }
}
