/*
 * Binds ImageShowPopup's XBanner field to the view with id xbanner and clears it again in unbind.
 * There are no click listeners to remove.
 */
package com.dratavex.wlaa.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.wlaa.R;
import com.stx.xhb.xbanner.XBanner;

public class ImageShowPopup_ViewBinding implements Unbinder {
    private ImageShowPopup target;

    @UiThread
    public ImageShowPopup_ViewBinding(ImageShowPopup target, View source) {
        this.target = target;

        // Throws if source has no xbanner view or that view is not an XBanner.
        target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageShowPopup target = this.target;
        // Calling unbind twice throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXBanner = null;
    }
}
