/*
 * Connects ComplaintHandActivity's fields to the views found under a root view and sends clicks on
 * the submit button and the back view to the activity's onViewClicked. The back view gets a
 * listener but no field. unbind clears the fields and both listeners and may run only once per
 * binding.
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

public class ComplaintHandActivity_ViewBinding implements Unbinder {
  private ComplaintHandActivity target;

  private View view2131296323;

  /**
   * Kept only so unbind can detach its listener, since the activity holds no field for this view.
   */
  private View view2131296383;

  @UiThread
  public ComplaintHandActivity_ViewBinding(ComplaintHandActivity target) {
    // The decor view is the root, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintHandActivity_ViewBinding(final ComplaintHandActivity target, View source) {
    this.target = target;

    View view;
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up only for its click, so no cast into a field follows.
    view = Utils.findRequiredView(source, R.id.fabuBack, "method 'onViewClicked'");
    view2131296383 = view;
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
    ComplaintHandActivity target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDescribe = null;
    target.btnSubmit = null;
    target.rvPicture = null;
    target.tvTitle = null;

    // Detaching both listeners drops their references to the activity.
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
  }
}
