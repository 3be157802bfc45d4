/*
 * Connects IcCardActivity to its layout: the constructor finds each required view by id under the
 * given root view and stores it in the activity's field. Four views also get debouncing click
 * listeners that forward to onViewClicked. unbind undoes this by nulling the fields and removing
 * the listeners, and a second call throws IllegalStateException.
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

public class IcCardActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private IcCardActivity target;

  /**
   * Views kept so unbind can remove their listeners; iv_quest_mark has no field in the activity
   * and is only held here.
   */
  private View btnApplayToView;
  private View llAddView;
  private View btnSendView;
  private View ivQuestMarkView;

  @UiThread
  public IcCardActivity_ViewBinding(IcCardActivity target) {
    // Uses the window's decor view as the root, so the layout has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IcCardActivity_ViewBinding(final IcCardActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes the lookup throw, and the quoted text names
    // the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'etIdNum'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", EditText.class);
    target.llHavePhone = Utils.findRequiredViewAsType(source, R.id.ll_have_phone, "field 'llHavePhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_applay_to, "field 'btnApplayTo' and method 'onViewClicked'");
    target.btnApplayTo = Utils.castView(view, R.id.btn_applay_to, "field 'btnApplayTo'", Button.class);
    btnApplayToView = view;
    // The debouncing listener filters rapid repeated clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    llAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcIcCards = Utils.findRequiredViewAsType(source, R.id.rc_ic_cards, "field 'rcIcCards'", RecyclerView.class);
    target.tvEstate = Utils.findRequiredViewAsType(source, R.id.tv_estate, "field 'tvEstate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_quest_mark, "method 'onViewClicked'");
    ivQuestMarkView = view;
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
    IcCardActivity target = this.target;
    // Calling unbind a second time is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is cleared before the fields are nulled, so a failure part-way still marks it as
    // unbound.
    this.target = null;

    target.tvTitle = null;
    target.etName = null;
    target.etIdNum = null;
    target.etPhone = null;
    target.etSms = null;
    target.llHavePhone = null;
    target.btnApplayTo = null;
    target.llAdd = null;
    target.btnSend = null;
    target.rcIcCards = null;
    target.tvEstate = null;

    // Removing the listeners stops clicks from reaching an activity whose view fields are now
    // null.
    btnApplayToView.setOnClickListener(null);
    btnApplayToView = null;
    llAddView.setOnClickListener(null);
    llAddView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    ivQuestMarkView.setOnClickListener(null);
    ivQuestMarkView = null;
  }
}
