/*
 * Shows either the pending key applications or the handled ones in a single RecyclerView, with
 * isHistory switching both the adapter and the request type. Every load goes through loadData,
 * which reads isHistory and page. The tab buttons, onResume and a refusal in the pending list all
 * reset page to 1 first, while reaching the last row raises it. Both branches pass the page's size
 * through showPage, which decides whether to replace, append or skip. Both also share
 * errorListener, which rolls page back on failure.
 */
package com.dratavex.wlaa.ui.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.KeyApplyHistoryReclyerAdapter;
import com.dratavex.wlaa.adapter.KeyApplyReclyerAdapter;
import com.dratavex.wlaa.api.ApplyKeyListBySecurityRequest;
import com.dratavex.wlaa.api.ApplyKeyListDealHistoryRequest;
import com.dratavex.wlaa.api.WlaaBaseRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.ApplyKeyListBySecurity;
import com.dratavex.wlaa.bean.ApplyKeyListDealHistory;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.List;

/**
 * 钥匙申请: the applications waiting for a decision (refuse here, agree in KeyApplyHandleActivity)
 * and, on the second button, the handled ones; 10 per page, page 1 again on every resume.
 */
public class KeyApplyActivity extends WlaaBaseActivity implements View.OnClickListener {

    private RecyclerView recyclerview;
    private View llNoData;
    private KeyApplyReclyerAdapter applyAdapter;
    private KeyApplyHistoryReclyerAdapter historyAdapter;
    /**
     * False at start, matching applyAdapter being set on the list in onCreate. It picks both the
     * adapter shown and the request sent.
     */
    private boolean isHistory;
    private int page = 1;
    /**
     * Declared as the shared base type so that either kind of request can be stored and cancelled;
     * only the latest one is held.
     */
    private WlaaBaseRequest request;

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Example: page 2 fails and page returns to 1, so the next scroll to the end asks for
            // 2 again.
            if (page > 1) {
                page--;
            }
            ToastUtil.showShort(error.getMessage());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_apply);
        ((TextView) findViewById(R.id.tv_title)).setText("钥匙申请");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_apply).setOnClickListener(this);
        findViewById(R.id.btn_history).setOnClickListener(this);
        llNoData = findViewById(R.id.ll_no_data);
        applyAdapter = new KeyApplyReclyerAdapter(this);
        // A refused application leaves the list.
        applyAdapter.setOnRefreshLIstener(new KeyApplyReclyerAdapter.OnRefreshLIstener() {
            @Override
            public void Refresh() {
                // This callback is set only on the pending adapter, and it reloads page 1 of that
                // list.
                page = 1;
                loadData();
            }
        });
        historyAdapter = new KeyApplyHistoryReclyerAdapter(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(applyAdapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Scrolling stopped on the last row: the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 1 == recyclerView.getAdapter().getItemCount()) {
                    // The check counts the rows of whichever adapter is shown now, so the same
                    // listener pages both tabs. An empty list also matches, since -1 plus 1 is 0.
                    page++;
                    loadData();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back returns before the reload that the two tab buttons share.
            case R.id.iv_back:
                finish();
                return;
            case R.id.btn_apply:
                isHistory = false;
                recyclerview.setAdapter(applyAdapter);
                break;
            case R.id.btn_history:
                isHistory = true;
                recyclerview.setAdapter(historyAdapter);
                break;
        }
        // Switching tabs always starts again from page 1, even when the same tab is pressed twice.
        page = 1;
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        loadData();
    }

    private void loadData() {
        String token = UserPreferences.getInstance().getUserToken();
        if (isHistory) {
            request = new ApplyKeyListDealHistoryRequest(this, token, "10", page + "");
            request.start(getString(R.string.text_loading),
                    new Response.Listener<List<ApplyKeyListDealHistory>>() {
                        @Override
                        public void onResponse(List<ApplyKeyListDealHistory> response) {
                            // Rows reach the adapter only when showPage allows it; page 1 replaces
                            // the rows and later pages append.
                            if (showPage(response.size())) {
                                if (page == 1) {
                                    historyAdapter.setDatas(response);
                                } else {
                                    historyAdapter.addDatas(response);
                                }
                            }
                        }
                    }, errorListener);
        } else {
            // The pending list uses the same token and page size 10 as the history branch.
            request = new ApplyKeyListBySecurityRequest(this, token, "10", page + "");
            request.start(getString(R.string.text_loading),
                    new Response.Listener<List<ApplyKeyListBySecurity>>() {
                        @Override
                        public void onResponse(List<ApplyKeyListBySecurity> response) {
                            if (showPage(response.size())) {
                                if (page == 1) {
                                    applyAdapter.setDatas(response);
                                } else {
                                    applyAdapter.addDatas(response);
                                }
                            }
                        }
                    }, errorListener);
        }
    }

    /**
     * Page 1 shows the no-data view when empty; an empty later page only toasts. Returns whether
     * the rows go to the adapter.
     */
    private boolean showPage(int size) {
        // Example: page 1 with 0 rows shows the no-data view and returns true, so setDatas gets
        // the empty list. Page 2 with 0 rows toasts and returns false. Page 2 with 4 rows returns
        // true, and those rows are appended.
        if (page == 1) {
            llNoData.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
            return true;
        }
        if (size == 0) {
            ToastUtil.showShort(getString(R.string.load_more_text));
        }
        return size > 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
        }
    }
}
