/*
 * Lets the guard enter a card number and open IcCardActivity with it, with the card authorization
 * history paged below. page holds the last page asked for: onResume sets it to 1, and reaching the
 * last row while scrolling is idle raises it. loadData then sends the request for that page. The
 * response handler replaces the rows on page 1 and appends later pages. The error handler rolls
 * page back, so a failed page is asked for again.
 */
package com.dratavex.wlaa.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.IcHistoryReclyerAdapter;
import com.dratavex.wlaa.api.CardAuthHistoryRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.CardAuthHistory;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.List;

/**
 * IC卡授权: a card number field that opens IcCardActivity for that card, over the authorization
 * history, 10 per page, page 1 again on every resume.
 */
public class IcHistoryActivity extends WlaaBaseActivity {

    private EditText etIcNum;
    private View llNoData;
    private IcHistoryReclyerAdapter adapter;
    /**
     * Raised before a load and lowered again on failure. The success handler reads it to choose
     * between replacing and appending.
     */
    private int page = 1;
    /**
     * Only the latest request is held, so onDestroy cancels just that one.
     */
    private CardAuthHistoryRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ic_history);
        ((TextView) findViewById(R.id.tv_title)).setText("IC卡授权");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etIcNum = (EditText) findViewById(R.id.et_ic_num);
        findViewById(R.id.btn_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a number made only of spaces counts as empty.
                String icCardNum = etIcNum.getText().toString().trim();
                if (TextUtils.isEmpty(icCardNum)) {
                    ToastUtil.showShort("请输入IC卡号");
                    return;
                }
                Intent intent = new Intent(mActivity, IcCardActivity.class);
                intent.putExtra("icCardNum", icCardNum);
                startActivity(intent);
            }
        });
        llNoData = findViewById(R.id.ll_no_data);
        adapter = new IcHistoryReclyerAdapter(this);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Scrolling stopped on the last row: the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    // Example: with 10 rows, the last visible position 9 plus 1 equals 10. An
                    // empty list gives position -1, so 0 equals 0 and this fires too.
                    page++;
                    loadData();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        loadData();
    }

    private void loadData() {
        // Page size is 10; both values are sent as strings.
        request = new CardAuthHistoryRequest(this, "10", page + "");
        request.start(getString(R.string.text_loading),
                new Response.Listener<List<CardAuthHistory>>() {
                    @Override
                    public void onResponse(List<CardAuthHistory> response) {
                        if (page == 1) {
                            adapter.setDatas(response);
                            // setDatas receives the list even when it is empty, and the no-data
                            // view shows only in that case.
                            llNoData.setVisibility(response.size() == 0 ? View.VISIBLE : View.GONE);
                        } else if (response.size() == 0) {
                            // An empty later page leaves the rows as they are, and page keeps its
                            // raised value.
                            ToastUtil.showShort(getString(R.string.load_more_text));
                        } else {
                            adapter.addDatas(response);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Example: page 3 fails and page returns to 2, so the next scroll to the
                        // end asks for 3 again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtil.showShort(error.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
        }
    }
}
