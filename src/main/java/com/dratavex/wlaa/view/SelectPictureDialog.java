/*
 * A two-button source chooser whose buttons share one click handler and are told apart by view id.
 */
package com.dratavex.wlaa.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dratavex.wlaa.R;

/**
 * Asks where a picture comes from: "拍照" reports true, "相册" false. Either button then dismisses.
 */
public class SelectPictureDialog extends Dialog implements View.OnClickListener {
    private ClickListener clickListener;

    public SelectPictureDialog(Context context) {
        super(context, R.style.UpdateDialog);
        setContentView(R.layout.dialog_select_picture);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click not from the camera button counts as gallery; the listener must be set before a
        // tap, and dismiss runs after it returns.
        clickListener.Click(v.getId() == R.id.btn_camera);
        dismiss();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void Click(boolean isCamera);
    }
}
