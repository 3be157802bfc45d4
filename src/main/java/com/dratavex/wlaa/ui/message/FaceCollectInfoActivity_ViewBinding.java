/*
 * Connects FaceCollectInfoActivity's annotated fields to views looked up by id and sends clicks
 * from seven views to its single onViewClicked method. The constructor looks every view up under a
 * root (by default the window's decor view) and keeps each clickable view. unbind nulls the fields
 * and removes the listeners, and it may run only once per binding.
 */
package com.dratavex.wlaa.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

public class FaceCollectInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private FaceCollectInfoActivity target;

  /**
   * Kept so unbind can detach each click listener without looking the views up again.
   */
  private View btnSendView;
  private View tvIdentityTypeView;
  private View tvEndDateView;
  private View llAddView;
  private View btnNextView;
  private View tvSwitchNoPhoneView;
  private View ivBackView;

  /**
   * Searches the activity's whole window by using the decor view as the root.
   */
  @UiThread
  public FaceCollectInfoActivity_ViewBinding(FaceCollectInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceCollectInfoActivity_ViewBinding(final FaceCollectInfoActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has a different type. The quoted
    // description names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEstate = Utils.findRequiredViewAsType(source, R.id.tv_estate, "field 'tvEstate'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", EditText.class);
    // Views that both fill a field and take clicks are found once, cast to the field type, then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    // Each listener forwards the clicked view, so onViewClicked can tell the sources apart by id.
    // Butterknife's debouncing listener drops a repeat tap that arrives while a click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_identity_type, "field 'tvIdentityType' and method 'onViewClicked'");
    target.tvIdentityType = Utils.castView(view, R.id.tv_identity_type, "field 'tvIdentityType'", TextView.class);
    tvIdentityTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    tvEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHavePhone = Utils.findRequiredViewAsType(source, R.id.ll_have_phone, "field 'llHavePhone'", LinearLayout.class);
    target.rcUnit = Utils.findRequiredViewAsType(source, R.id.rc_unit, "field 'rcUnit'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    llAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_no_phone, "field 'tvSwitchNoPhone' and method 'onViewClicked'");
    target.tvSwitchNoPhone = Utils.castView(view, R.id.tv_switch_no_phone, "field 'tvSwitchNoPhone'", TextView.class);
    tvSwitchNoPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddKeyTip = Utils.findRequiredViewAsType(source, R.id.tv_add_key_tip, "field 'tvAddKeyTip'", TextView.class);
    target.llBottomText = Utils.findRequiredViewAsType(source, R.id.ll_bottom_text, "field 'llBottomText'", LinearLayout.class);
    // The back view has no field; only its listener is attached and tracked.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException. The target is cleared first, then its view fields,
   * then the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    FaceCollectInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEstate = null;
    target.etName = null;
    target.etPhone = null;
    target.etSms = null;
    target.btnSend = null;
    target.tvIdentityType = null;
    target.tvEndDate = null;
    target.llHavePhone = null;
    target.rcUnit = null;
    target.llAdd = null;
    target.btnNext = null;
    target.tvSwitchNoPhone = null;
    target.tvAddKeyTip = null;
    target.llBottomText = null;

    // Removing the listeners breaks the link from the views back to the activity.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    tvIdentityTypeView.setOnClickListener(null);
    tvIdentityTypeView = null;
    tvEndDateView.setOnClickListener(null);
    tvEndDateView = null;
    llAddView.setOnClickListener(null);
    llAddView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvSwitchNoPhoneView.setOnClickListener(null);
    tvSwitchNoPhoneView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
