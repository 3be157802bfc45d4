package com.dratavex.wlaa.view;

import android.app.Dialog;
import android.content.Context;

import com.dratavex.wlaa.R;

/**
 * "正在开门..." tip, shown while a door is being opened. The caller dismisses it.
 */
public class OpenDoorTipDialog extends Dialog {

    public OpenDoorTipDialog(Context context) {
        super(context, R.style.UpdateDialog);
        setContentView(R.layout.dialog_open_door_tip);
    }
}
