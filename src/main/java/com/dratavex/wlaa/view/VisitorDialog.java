package com.dratavex.wlaa.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.VisitorAdapter;
import com.dratavex.wlaa.bean.Visitor;

import java.util.List;

/**
 * Lists a room's users; a tap marks one and "确定" hands it to the listener and dismisses. "确定"
 * does nothing until a user is marked.
 */
public class VisitorDialog extends Dialog {
    private ListView lvVisitor;
    private VisitorAdapter visitorAdapter;
    private OnConfirmListener onConfirmListener;

    public VisitorDialog(Context context) {
        super(context, R.style.UpdateDialog);
        setContentView(R.layout.dialog_visitor);
        lvVisitor = findViewById(R.id.lv_visitor);
        visitorAdapter = new VisitorAdapter(context);
        lvVisitor.setAdapter(visitorAdapter);
        // The layout's single choice mode activates the tapped row; item_address shows that state.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = lvVisitor.getCheckedItemPosition();
                if (position == ListView.INVALID_POSITION) {
                    return;
                }
                onConfirmListener.confirm(visitorAdapter.getItem(position));
                dismiss();
            }
        });
    }

    /**
     * Shows these users with none marked.
     */
    public void setData(List<Visitor> data) {
        lvVisitor.clearChoices();
        visitorAdapter.setData(data);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void confirm(Visitor visitor);
    }
}
