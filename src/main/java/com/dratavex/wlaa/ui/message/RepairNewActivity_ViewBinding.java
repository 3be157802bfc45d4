/*
 * Binds the views of RepairNewActivity's layout into its fields and routes clicks on the cause,
 * submit and back views to onViewClicked through debouncing listeners. unbind clears those fields
 * and listeners and can run only once.
 */
package com.dratavex.wlaa.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

public class RepairNewActivity_ViewBinding implements Unbinder {
  private RepairNewActivity target;

  private View tvCauseView;

  private View tvSubmitView;

  private View fabuBackView;

  @UiThread
  public RepairNewActivity_ViewBinding(RepairNewActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairNewActivity_ViewBinding(final RepairNewActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEstateName = Utils.findRequiredViewAsType(source, R.id.tv_estate_name, "field 'tvEstateName'", TextView.class);
    target.spinnerUnit = Utils.findRequiredViewAsType(source, R.id.spinner_unit, "field 'spinnerUnit'", Spinner.class);
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.tv_cause, "field 'tvCause' and method 'onViewClicked'");
    target.tvCause = Utils.castView(view, R.id.tv_cause, "field 'tvCause'", TextView.class);
    tvCauseView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, which keeps a
    // quick double tap from firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", Button.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is looked up only for its click handler and is not stored in any field of the
    // activity.
    view = Utils.findRequiredView(source, R.id.fabuBack, "method 'onViewClicked'");
    fabuBackView = view;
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
    RepairNewActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEstateName = null;
    target.spinnerUnit = null;
    target.tvCause = null;
    target.rvPicture = null;
    target.etDescribe = null;
    target.tvSubmit = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // target.
    tvCauseView.setOnClickListener(null);
    tvCauseView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    fabuBackView.setOnClickListener(null);
    fabuBackView = null;
  }
}
