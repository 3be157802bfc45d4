/*
 * Binds VisitorRegisterActivity's views and routes clicks on seven of them to its single
 * onViewClicked, which has to tell them apart by the clicked view's id. Each clickable view is
 * kept in its own field so that unbind can detach its listener later; the back view fabuBack is
 * bound only for clicks and gets no field on the activity. Every lookup is required, so a missing
 * id fails when the binding is created. unbind then nulls the activity's fields and listeners, and
 * may be called only once.
 */
package com.dratavex.wlaa.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

public class VisitorRegisterActivity_ViewBinding implements Unbinder {
  private VisitorRegisterActivity target;

  private View view2131296600;

  private View view2131296425;

  private View view2131296426;

  private View view2131296422;

  private View view2131296672;

  private View view2131296323;

  private View view2131296383;

  @UiThread
  public VisitorRegisterActivity_ViewBinding(VisitorRegisterActivity target) {
    // The one-argument form binds against the window's decor view, so it must run after
    // setContentView has filled it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorRegisterActivity_ViewBinding(final VisitorRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // findRequiredView followed by castView lets one view serve as both a field and a click
    // source; the description text names both in any lookup error.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view2131296600 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_identity_front, "field 'ivFront' and method 'onViewClicked'");
    target.ivFront = Utils.castView(view, R.id.iv_identity_front, "field 'ivFront'", ImageView.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_identity_reverse, "field 'ivReverse' and method 'onViewClicked'");
    target.ivReverse = Utils.castView(view, R.id.iv_identity_reverse, "field 'ivReverse'", ImageView.class);
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_face, "field 'ivFace' and method 'onViewClicked'");
    target.ivFace = Utils.castView(view, R.id.iv_face, "field 'ivFace'", ImageView.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No activity field is assigned here; only the stored view keeps fabuBack reachable so unbind
    // can clear its listener.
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
    VisitorRegisterActivity target = this.target;
    // Guards against a second unbind, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhone = null;
    target.tvAddress = null;
    target.ivFront = null;
    target.ivReverse = null;
    target.ivFace = null;
    target.tvRight = null;
    target.btnSubmit = null;

    // Clearing each listener stops the views from keeping the activity reachable through the
    // anonymous listeners.
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
  }
}
