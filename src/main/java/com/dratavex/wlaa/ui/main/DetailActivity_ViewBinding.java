/*
 * Connects a DetailActivity's annotated view fields to the views in its layout, and later clears
 * them again. The constructor finds each view by id, checks that it exists and has the expected
 * type, and stores it in the target's field. For the six count cards it also installs a click
 * listener that forwards to target.onViewClicked, and it keeps each card in its own field so
 * unbind can detach those listeners. unbind sets target and every field to null, so it can run
 * only once.
 */
package com.dratavex.wlaa.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which marks the bindings as
   * cleared.
   */
  private DetailActivity target;

  /**
   * This field and the five like it each hold one card that received a click listener in the
   * constructor, so unbind can remove that listener.
   */
  private View view2131296351;

  private View view2131296350;

  private View view2131296353;

  private View view2131296354;

  private View view2131296352;

  private View view2131296346;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each card: the card is found as a plain View, then cast to
    // CardView for the field, and that same View gets the listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in the error message.
    target.fabuBack = Utils.findRequiredViewAsType(source, R.id.fabuBack, "field 'fabuBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvUnitcountData = Utils.findRequiredViewAsType(source, R.id.tv_unitcount_data, "field 'tvUnitcountData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_unitcount, "field 'crUnitcount' and method 'onViewClicked'");
    target.crUnitcount = Utils.castView(view, R.id.cv_unitcount, "field 'crUnitcount'", CardView.class);
    view2131296351 = view;
    // DebouncingOnClickListener ignores clicks that come too soon after an accepted one, so rapid
    // taps on a card forward only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvRegistcountData = Utils.findRequiredViewAsType(source, R.id.tv_registcount_data, "field 'tvRegistcountData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_registcount, "field 'crRegistcount' and method 'onViewClicked'");
    target.crRegistcount = Utils.castView(view, R.id.cv_registcount, "field 'crRegistcount'", CardView.class);
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYesterdayActiveCountData = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_active_count_data, "field 'tvYesterdayActiveCountData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_yesterday_active_count, "field 'crYesterdayActiveCount' and method 'onViewClicked'");
    target.crYesterdayActiveCount = Utils.castView(view, R.id.cv_yesterday_active_count, "field 'crYesterdayActiveCount'", CardView.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYesterdayCountData = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_count_data, "field 'tvYesterdayCountData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_yesterday_count, "field 'crYesterdayCount' and method 'onViewClicked'");
    target.crYesterdayCount = Utils.castView(view, R.id.cv_yesterday_count, "field 'crYesterdayCount'", CardView.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVisitCountData = Utils.findRequiredViewAsType(source, R.id.tv_visit_count_data, "field 'tvVisitCountData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_visit_count, "field 'crVisitCount' and method 'onViewClicked'");
    target.crVisitCount = Utils.castView(view, R.id.cv_visit_count, "field 'crVisitCount'", CardView.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAlarmCountData = Utils.findRequiredViewAsType(source, R.id.tv_alarm_count_data, "field 'tvAlarmCountData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_alarm_count, "field 'crAlarmCount' and method 'onViewClicked'");
    target.crAlarmCount = Utils.castView(view, R.id.cv_alarm_count, "field 'crAlarmCount'", CardView.class);
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refresh layout gets no listener here because the activity sets its own refresh listener
    // in initView.
    target.srRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'srRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, reads of the activity's view fields return null, and the activity no longer
    // holds references to the layout's views.
    target.fabuBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvUnitcountData = null;
    target.crUnitcount = null;
    target.tvRegistcountData = null;
    target.crRegistcount = null;
    target.tvYesterdayActiveCountData = null;
    target.crYesterdayActiveCount = null;
    target.tvYesterdayCountData = null;
    target.crYesterdayCount = null;
    target.tvVisitCountData = null;
    target.crVisitCount = null;
    target.tvAlarmCountData = null;
    target.crAlarmCount = null;
    target.srRefresh = null;

    // Each listener refers to the target, so clearing it removes that reference from the view
    // before the stored card field is set to null.
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
  }
}
