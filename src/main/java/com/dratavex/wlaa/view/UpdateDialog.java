package com.dratavex.wlaa.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.wlaa.R;

/**
 * New-version dialog with the update notes and "稍后" / "立即更新" buttons. The buttons only report
 * to their listeners; the caller dismisses the dialog.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    private Button btnLater;
    private OnLaterListener onLaterListener;
    private OnNowListener onNowListener;

    public UpdateDialog(Context context, String updateContent) {
        super(context, R.style.UpdateDialog);
        setContentView(R.layout.dialog_update);
        TextView tvContent = findViewById(R.id.tv_update_content);
        tvContent.setText(updateContent);
        btnLater = findViewById(R.id.btn_later);
        btnLater.setOnClickListener(this);
        findViewById(R.id.btn_now).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_later:
                onLaterListener.updateLater();
                break;
            case R.id.btn_now:
                onNowListener.updateNow();
                break;
        }
    }

    /**
     * false hides "稍后" and makes the back key keep the dialog, for a forced update.
     */
    public void setLaterEnabel(boolean enable) {
        btnLater.setVisibility(enable ? View.VISIBLE : View.GONE);
        setCancelable(enable);
    }

    public void setOnLaterListener(OnLaterListener onLaterListener) {
        this.onLaterListener = onLaterListener;
    }

    public void setOnNowListener(OnNowListener onNowListener) {
        this.onNowListener = onNowListener;
    }

    public interface OnLaterListener {
        void updateLater();
    }

    public interface OnNowListener {
        void updateNow();
    }
}
