/*
 * Connects MessageFragment to its inflated layout. The constructor finds each required view by id,
 * casts it, stores it in the fragment's field, and attaches a click listener that forwards to
 * onViewClicked on the clickable entries. unbind reverses this exactly once: it nulls the
 * fragment's fields and detaches every click listener. The private view fields exist so that
 * unbind can reach those listeners after the fragment's fields are cleared.
 */
package com.dratavex.wlaa.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

public class MessageFragment_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound-state marker: it is non-null after construction and null after unbind.
     */
    private MessageFragment target;
    /**
     * These fields hold the clickable views so unbind can remove their listeners. Each one pairs
     * with one id looked up in the constructor.
     */
    private View view2131296457;
    private View view2131296475;
    private View view2131296458;
    private View view2131296479;
    private View view2131296491;
    private View view2131296496;
    private View view2131296461;
    private View view2131296476;
    private View view2131296499;

    @UiThread
    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        // Required lookups fail with the quoted description if the id is missing from the layout
        // or the view has a different type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        // Each clickable entry follows the same steps: find the view, cast it into the fragment
        // field, remember it for unbind, then attach the listener.
        view = Utils.findRequiredView(source, R.id.ll_alarm, "field 'llAlarm' and method 'onViewClicked'");
        target.llAlarm = Utils.castView(view, R.id.ll_alarm, "field 'llAlarm'", LinearLayout.class);
        view2131296457 = view;
        // DebouncingOnClickListener filters out rapid repeat taps, so a double tap does not start
        // the same activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_estate, "field 'llEstate' and method 'onViewClicked'");
        target.llEstate = Utils.castView(view, R.id.ll_estate, "field 'llEstate'", LinearLayout.class);
        view2131296475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_apply, "field 'llApply' and method 'onViewClicked'");
        target.llApply = Utils.castView(view, R.id.ll_apply, "field 'llApply'", LinearLayout.class);
        view2131296458 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ic, "field 'llIc' and method 'onViewClicked'");
        target.llIc = Utils.castView(view, R.id.ll_ic, "field 'llIc'", LinearLayout.class);
        view2131296479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_repair, "field 'llRepair' and method 'onViewClicked'");
        target.llRepair = Utils.castView(view, R.id.ll_repair, "field 'llRepair'", LinearLayout.class);
        view2131296491 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tousu, "field 'llTousu' and method 'onViewClicked'");
        target.llTousu = Utils.castView(view, R.id.ll_tousu, "field 'llTousu'", LinearLayout.class);
        view2131296496 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_basement_sync, "field 'llBasementSync' and method 'onViewClicked'");
        target.llBasementSync = Utils.castView(view, R.id.ll_basement_sync, "field 'llBasementSync'", LinearLayout.class);
        view2131296461 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These views are looked up only for their fields and get no click listener.
        target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
        target.imgAlarm = Utils.findRequiredViewAsType(source, R.id.img_alarm, "field 'imgAlarm'", ImageView.class);
        target.imgApply = Utils.findRequiredViewAsType(source, R.id.img_apply, "field 'imgApply'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_face_collect, "field 'llFaceCollect' and method 'onViewClicked'");
        target.llFaceCollect = Utils.castView(view, R.id.ll_face_collect, "field 'llFaceCollect'", LinearLayout.class);
        view2131296476 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The visitor-register entry only gets a click handler. MessageFragment has no field for
        // it.
        view = Utils.findRequiredView(source, R.id.ll_visitor_register, "method 'onViewClicked'");
        view2131296499 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // A second unbind throws instead of running silently. The target is cleared first, so the
        // check catches every repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any later use of these fields in MessageFragment finds null, and its
        // callbacks have to allow for that.
        target.tvTitle = null;
        target.llAlarm = null;
        target.llEstate = null;
        target.llApply = null;
        target.llIc = null;
        target.llRepair = null;
        target.llTousu = null;
        target.llBasementSync = null;
        target.activityMain = null;
        target.imgAlarm = null;
        target.imgApply = null;
        target.llFaceCollect = null;

        // Removing each listener drops the view's reference to the listener and, through it, to
        // the fragment. Clearing the field then drops this object's reference to the view.
        view2131296457.setOnClickListener(null);
        view2131296457 = null;
        view2131296475.setOnClickListener(null);
        view2131296475 = null;
        view2131296458.setOnClickListener(null);
        view2131296458 = null;
        view2131296479.setOnClickListener(null);
        view2131296479 = null;
        view2131296491.setOnClickListener(null);
        view2131296491 = null;
        view2131296496.setOnClickListener(null);
        view2131296496 = null;
        view2131296461.setOnClickListener(null);
        view2131296461 = null;
        view2131296476.setOnClickListener(null);
        view2131296476 = null;
        view2131296499.setOnClickListener(null);
        view2131296499 = null;
    }

}
