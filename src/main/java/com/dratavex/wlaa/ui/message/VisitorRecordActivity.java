/*
 * Shows a paged list of visitor records with pull-to-refresh and load-more on scroll. Resuming the
 * screen, the refresh gesture and btn_refresh all set pageNo to 1 and call loadData, while
 * scrolling to the last row raises pageNo and calls loadData. The response callback reads pageNo
 * when the answer arrives: page 1 replaces the adapter data or shows the no-data view, and a later
 * page is appended. pageNo is the state shared by the listeners and the callbacks, and a failed
 * request lowers it again.
 */
package com.dratavex.wlaa.ui.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.VisitorRecordAdapter;
import com.dratavex.wlaa.api.VisitorRecordRequest;
import com.dratavex.wlaa.base.BaseActivity;
import com.dratavex.wlaa.bean.VisitorRecord;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VisitorRecordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;


    private VisitorRecordRequest recordRequest;
    /**
     * Starts at 1; the value at response time decides between replacing the list (1) and appending
     * to it (above 1).
     */
    private int pageNo = 1;
    private VisitorRecordAdapter mAdapter;
    /**
     * Holds only the latest page from the server, reassigned on each response; the adapter keeps
     * the rows shown so far.
     */
    private List<VisitorRecord> dataList = new ArrayList<>();

    @Override
    public int layoutId() {
        return R.layout.activity_visitor_record;
    }

    @Override
    public void initBase() {
        super.initBase();
        initView();
    }

    private void initView() {
        tvTitle.setText("访客记录");
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from the first page, so its answer replaces the whole
                // list instead of appending.
                pageNo = 1;
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(true);
                }
                loadData();

            }
        });
        // Final so the scroll listener below can ask it for visible positions.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);
        mAdapter = new VisitorRecordAdapter();
        recyclerview.setAdapter(mAdapter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires only once scrolling has stopped on the adapter's last item, e.g.
                // with 20 rows the last visible position 19 plus 1 equals the count of 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        layoutManager.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount()){
                    // No later page is asked for while a pull refresh is reloading page 1.
                    if (!swipeRefresh.isRefreshing()) {
                        pageNo++;
                        loadData();
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the first row is fully visible, so swiping
                // down in the middle of the list scrolls it instead.
                swipeRefresh.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
    }

    /**
     * recordRequest keeps only the latest request, and that one is cancelled in onDestroy. A
     * request still pending is cancelled here, so each answer is for the current pageNo.
     */
    private void loadData() {
        if (recordRequest != null) {
            recordRequest.cancel();
        }
        recordRequest = new VisitorRecordRequest(VisitorRecordActivity.this, pageNo);
        recordRequest.start(getResources().getString(R.string.text_loading),
                new Response.Listener<List<VisitorRecord>>() {
                    @Override
                    public void onResponse(List<VisitorRecord> records) {
                        // Any answer ends the refresh spinner and hides the error view before the
                        // rows are handled.
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        llError.setVisibility(View.GONE);
                        dataList = records;
                        // On the first page an empty answer switches to the no-data view and a
                        // non-empty one replaces the adapter data.
                        if (pageNo == 1) {
                            if (dataList.size() > 0) {
                                mAdapter.setDatas(dataList);
                                recyclerview.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                            } else {
                                llNoData.setVisibility(View.VISIBLE);
                                recyclerview.setVisibility(View.GONE);
                            }
                        } else {
                            // On a later page an empty answer means no further records: a toast is
                            // shown and the list is left unchanged.
                            if (dataList.size() == 0) {
                                ToastUtil.showShort(getString(R.string.load_more_text));
                                return;
                            }
                            mAdapter.addDatas(dataList);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipeRefresh.setRefreshing(false);
                        // Shown over whatever is already loaded. btn_refresh retries from page 1,
                        // and the next load-more asks again for a later page that failed.
                        if (pageNo > 1) {
                            // For example, a failed page 3 leaves pageNo at 2, while a failed page
                            // 1 keeps it at 1 rather than 0.
                            pageNo--;
                        }
                        llError.setVisibility(View.VISIBLE);
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.btn_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                break;
            case R.id.btn_refresh:
                // A retry reloads from page 1, so a successful answer replaces the list and clears
                // the error view.
                pageNo = 1;
                loadData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recordRequest != null) {
            recordRequest.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, the list is reloaded from page 1 and replaced.
        pageNo = 1;
        loadData();
    }
}
