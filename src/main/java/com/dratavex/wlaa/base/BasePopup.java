/*
 * Wraps a full-screen PopupWindow for one activity. The constructor inflates layoutId(), binds the
 * views and builds the window before calling the subclass hook. show centres the window over the
 * activity's decor view, and dismiss closes it.
 */
package com.dratavex.wlaa.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

/**
 * Full-screen popup over the activity. The constructor inflates layoutId(), binds it and then calls
 * initUiAndListener(), so subclass fields set there must have no initializer.
 */
public abstract class BasePopup {

    protected Activity mActivity;
    private PopupWindow popupWindow;

    public BasePopup(Activity activity) {
        mActivity = activity;
        // Inflating with a null parent ignores the layout root's own size, so the size comes from
        // the PopupWindow's MATCH_PARENT.
        View contentView = LayoutInflater.from(activity).inflate(layoutId(), null);
        ButterKnife.bind(this, contentView);
        // The last argument makes the window focusable, so it takes touches and key events ahead
        // of the activity.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This runs inside the super constructor, before subclass field initializers; a value set
        // here would be overwritten by an initializer.
        initUiAndListener();
    }

    public abstract int layoutId();

    public void initUiAndListener() {
    }

    public void show() {
        // Anchoring to the decor view with Gravity.CENTER and zero offsets places the popup over
        // the whole window.
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
