/*
 * Shows a two-button dialog inflated from dialog_closedoor_tip. It reports which button was
 * pressed through OnBtnClickListener and then dismisses itself. All views are wired in the
 * constructor, so the dialog is usable as soon as it is created.
 */
package com.dratavex.wlaa.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dratavex.wlaa.R;

public class CloseDoorTipDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Button btnClosed;
    private Button btnGoClose;
    private OnBtnClickListener onBtnClickListener;

    public CloseDoorTipDialog(Context context) {
        super(context, R.style.UpdateDialog);
        setContentView(R.layout.dialog_closedoor_tip);
        this.context = context;
        btnGoClose = (Button) findViewById(R.id.btn_go_close);
        btnClosed = (Button) findViewById(R.id.btn_closed);
        btnGoClose.setOnClickListener(this);
        btnClosed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so setOnBtnClickListener must be called
        // before the dialog is shown. Any other view id is ignored.
        switch (v.getId()) {
            case R.id.btn_go_close:
                onBtnClickListener.onGoClose();
                this.dismiss();
                break;
            case R.id.btn_closed:
                onBtnClickListener.onClosed();
                this.dismiss();
                break;
        }

    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * onGoClose answers btn_go_close, and onClosed answers btn_closed.
     */
    public interface OnBtnClickListener {
        void onGoClose();

        void onClosed();
    }
}
