/*
 * Binds the QR image view of an AlarmCodeActivity and routes clicks on iv_back to onViewClicked
 * through a debouncing listener, which ignores rapid repeat clicks. unbind() removes that listener
 * and the field reference, and a second unbind() throws.
 */
package com.dratavex.wlaa.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

public class AlarmCodeActivity_ViewBinding implements Unbinder {
  private AlarmCodeActivity target;

  /**
   * Kept so unbind() can detach the click listener; the activity has no field for this view.
   */
  private View ivBack;

  @UiThread
  public AlarmCodeActivity_ViewBinding(AlarmCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmCodeActivity_ViewBinding(final AlarmCodeActivity target, View source) {
    this.target = target;

    View view;
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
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
    AlarmCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrCode = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
