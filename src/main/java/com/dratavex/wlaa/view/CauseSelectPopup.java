/*
 * Shows a list of repair report causes in a popup, using a vertical RecyclerView. The popup closes
 * from the close button, from the background, or when the adapter calls close. initUiAndListener
 * builds the adapter, so it must run before setData.
 */
package com.dratavex.wlaa.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.CauseSelectAdapter;
import com.dratavex.wlaa.base.BasePopup;
import com.dratavex.wlaa.bean.RepairInit;

import java.util.List;

public class CauseSelectPopup extends BasePopup {
    @BindView(R.id.rv_type_select)
    RecyclerView rvTypeSelect;
    /**
     * Created in initUiAndListener and null until then.
     */
    private CauseSelectAdapter selectAdapter;

    public CauseSelectPopup(Activity activity) {
        super(activity);
    }

    @Override
    public void initUiAndListener() {
        super.initUiAndListener();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rvTypeSelect.setLayoutManager(linearLayoutManager);
        selectAdapter = new CauseSelectAdapter(mActivity);
        rvTypeSelect.setAdapter(selectAdapter);

        // Hands the adapter a way to dismiss the popup, so the adapter decides when a row tap
        // closes it.
        selectAdapter.setClickListener(new CauseSelectAdapter.ClickListener() {
            @Override
            public void close() {
                dismiss();
            }
        });
    }

    /**
     * Passes the list straight to the adapter's addData.
     */
    public void setData(List<RepairInit.ReportsBean> list) {
        selectAdapter.addData(list);
    }

    @Override
    public int layoutId() {
        return R.layout.popu_cause;
    }

    /**
     * The close button and the background layout share this handler, so tapping outside the list
     * also dismisses.
     */
    @OnClick({R.id.btn_close, R.id.rl_bg})
    public void onViewClicked(View view) {
        dismiss();
    }
}
