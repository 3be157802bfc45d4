/*
 * Binds FaceCollectRecordActivity to its layout with ButterKnife helpers. The constructor looks up
 * each required view in source and writes it into the activity's fields. It routes clicks on
 * tv_right, iv_back and btn_refresh to the single method target.onViewClicked, passing the clicked
 * view. unbind reverses all of this and may run only once.
 */
package com.dratavex.wlaa.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;

public class FaceCollectRecordActivity_ViewBinding implements Unbinder {
  private FaceCollectRecordActivity target;

  /**
   * The three clicked views are kept so that unbind can detach their listeners; iv_back and
   * btn_refresh have no field on the activity.
   */
  private View view2131296672;

  private View view2131296428;

  private View view2131296321;

  @UiThread
  public FaceCollectRecordActivity_ViewBinding(FaceCollectRecordActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceCollectRecordActivity_ViewBinding(final FaceCollectRecordActivity target, View source) {
    this.target = target;

    View view;
    // The description string only names the member in the error raised when the view is missing.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right is looked up once and serves both as the tvRight field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131296672 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    view2131296321 = view;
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
    FaceCollectRecordActivity target = this.target;
    // A second call to unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.recyclerview = null;
    target.swipeRefresh = null;
    target.llNoData = null;
    target.llError = null;

    // Removing the listeners drops their reference to the activity.
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
  }
}
