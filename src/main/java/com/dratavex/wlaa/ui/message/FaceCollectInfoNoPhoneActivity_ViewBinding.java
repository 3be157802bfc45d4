/*
 * Binds FaceCollectInfoNoPhoneActivity's fields to views found in a source view and routes taps on
 * five of those views to onViewClicked. The one-argument constructor uses the window's decor view
 * as the source. Each clickable view is kept in its own field so unbind can detach its listener,
 * and unbind also nulls the target's view fields.
 */
package com.dratavex.wlaa.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

public class FaceCollectInfoNoPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings were already cleared.
   */
  private FaceCollectInfoNoPhoneActivity target;

  private View view2131296320;

  private View view2131296653;

  private View view2131296645;

  private View view2131296428;

  private View view2131296455;

  @UiThread
  public FaceCollectInfoNoPhoneActivity_ViewBinding(FaceCollectInfoNoPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceCollectInfoNoPhoneActivity_ViewBinding(final FaceCollectInfoNoPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails if the view is missing or has the wrong type, and the quoted text names the field in
    // that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // btn_next is both a field and a click source, so it is found once, cast, stored for unbind,
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131296320 = view;
    // The debouncing listener filters rapid repeat taps before it forwards the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEstate = Utils.findRequiredViewAsType(source, R.id.tv_estate, "field 'tvEstate'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_identity_type, "field 'tvIdentityType' and method 'onViewClicked'");
    target.tvIdentityType = Utils.castView(view, R.id.tv_identity_type, "field 'tvIdentityType'", TextView.class);
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddKeyTip = Utils.findRequiredViewAsType(source, R.id.tv_add_key_tip, "field 'tvAddKeyTip'", TextView.class);
    target.rcUnit = Utils.findRequiredViewAsType(source, R.id.rc_unit, "field 'rcUnit'", RecyclerView.class);
    // iv_back and ll_add are bound only for taps and get no field on the target.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'onViewClicked'");
    view2131296455 = view;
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
    FaceCollectInfoNoPhoneActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnNext = null;
    target.tvEstate = null;
    target.etName = null;
    target.tvIdentityType = null;
    target.tvEndDate = null;
    target.tvAddKeyTip = null;
    target.rcUnit = null;

    // Removing each listener stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
  }
}
