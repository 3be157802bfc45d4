/*
 * Connects AlarmHandleActivity's fields to the views found under a root view and sends clicks on
 * the check-door row, the check-people row and the submit button to the activity's onViewClicked.
 * The constructor fills every field and attaches the three listeners, keeping each clicked view so
 * unbind can detach it. unbind clears every field and listener and may run only once per binding;
 * a second call throws. The activity's layout must already be set when the binding is made, since
 * every view is looked up as required.
 */
package com.dratavex.wlaa.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

public class AlarmHandleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses a null value to detect a second call.
   */
  private AlarmHandleActivity target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View view2131296463;

  private View view2131296464;

  private View view2131296323;

  @UiThread
  public AlarmHandleActivity_ViewBinding(AlarmHandleActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmHandleActivity_ViewBinding(final AlarmHandleActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field description when the id is missing or the view
    // has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvAlarmTime = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time, "field 'tvAlarmTime'", TextView.class);
    target.imgCheckDoor = Utils.findRequiredViewAsType(source, R.id.img_check_door, "field 'imgCheckDoor'", ImageView.class);
    // Fetched as a plain View first so the same object can be both cast into the field and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.ll_check_door, "field 'llCheckDoor' and method 'onViewClicked'");
    target.llCheckDoor = Utils.castView(view, R.id.ll_check_door, "field 'llCheckDoor'", LinearLayout.class);
    view2131296463 = view;
    // The debouncing listener drops a quick repeat click so one tap does not trigger onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views call the same method, which must tell them apart by the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    target.imgCheckPeople = Utils.findRequiredViewAsType(source, R.id.img_check_people, "field 'imgCheckPeople'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_check_people, "field 'llCheckPeople' and method 'onViewClicked'");
    target.llCheckPeople = Utils.castView(view, R.id.ll_check_people, "field 'llCheckPeople'", LinearLayout.class);
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRootview = Utils.findRequiredViewAsType(source, R.id.ll_rootview, "field 'llRootview'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmHandleActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAddress = null;
    target.tvUnit = null;
    target.tvAlarmTime = null;
    target.imgCheckDoor = null;
    target.llCheckDoor = null;
    target.imgCheckPeople = null;
    target.llCheckPeople = null;
    target.etMark = null;
    target.btnSubmit = null;
    target.llRootview = null;
    target.scrollView = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
  }
}
