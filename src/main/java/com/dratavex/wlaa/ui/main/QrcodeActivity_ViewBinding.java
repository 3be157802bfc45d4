/*
 * Wires QrcodeActivity's QR image field and its three clickable views to the activity's layout,
 * and undoes this on unbind. The one-argument constructor uses the window's decor view as the root
 * to search, and the two-argument form does the lookups. Back, refresh and the right-hand text all
 * route to onViewClicked, which tells them apart by view id.
 */
package com.dratavex.wlaa.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

public class QrcodeActivity_ViewBinding implements Unbinder {
  private QrcodeActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View ivBackView;

  private View btnRefreshView;

  private View tvRightView;

  @UiThread
  public QrcodeActivity_ViewBinding(QrcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrcodeActivity_ViewBinding(final QrcodeActivity target, View source) {
    this.target = target;

    View view;
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener drops a click that lands before the previous one has been handled,
    // so a double tap on refresh or scan acts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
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
    QrcodeActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrCode = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
