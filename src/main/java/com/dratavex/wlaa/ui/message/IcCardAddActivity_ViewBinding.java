/*
 * Binds IcCardAddActivity to its layout. The constructor looks up five required views into the
 * activity's fields. It sends clicks on tv_right, tv_select and img_clear to target.onViewClicked,
 * passing the clicked view. unbind clears the fields and listeners and may run only once.
 */
package com.dratavex.wlaa.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

public class IcCardAddActivity_ViewBinding implements Unbinder {
  private IcCardAddActivity target;

  /**
   * Kept only so that unbind can remove the click listeners from these three views.
   */
  private View view2131296672;

  private View view2131296680;

  private View view2131296405;

  @UiThread
  public IcCardAddActivity_ViewBinding(IcCardAddActivity target) {
    // Uses the window's decor view as the search root, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IcCardAddActivity_ViewBinding(final IcCardAddActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Like tv_right, tv_select and img_clear are each found once and used both as a field and as a
    // click source; castView checks the type.
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onViewClicked'");
    target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
    view2131296405 = view;
    // Debounced like the others: a click that arrives while an earlier one is still being handled
    // is dropped.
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
    IcCardAddActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.tvName = null;
    target.tvSelect = null;
    target.imgClear = null;

    // Detaching the listeners drops their reference to the activity after unbind.
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
  }
}
