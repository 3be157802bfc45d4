/*
 * Shows a paged list of YesterDayInOutNum records for the wifiId passed in the intent, ten per
 * request. loadData() sends a request for the current page. Its listener either replaces the
 * adapter's list (page 1) or appends to it. Pull-to-refresh resets page to 1, and reaching the
 * bottom while idle increments it. The page field is shared by the refresh listener, the scroll
 * listener and both request callbacks. onDestroy unbinds views, clears the adapter and cancels the
 * last request.
 */
package com.dratavex.wlaa.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.YesterdayCountReclyerAdapter;
import com.dratavex.wlaa.api.GetYesterDayInOutNumRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.YesterDayInOutNum;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.RecycleViewDivider;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 昨日进出入量
 */
public class YesterdayCountActivity extends WlaaBaseActivity{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * 1-based page number. Page 1 replaces the list and higher pages append to it. A failed
     * load-more takes it back.
     */
    private int page = 1;
    /**
     * Holds only the most recent response, not the whole list; the adapter keeps the accumulated
     * rows.
     */
    private List<YesterDayInOutNum> datas = new ArrayList<>();
    private YesterdayCountReclyerAdapter adapter;
    private String wifiId;
    private Unbinder unbinder;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yesterdaycount);
        unbinder = ButterKnife.bind(this);
        // May be null if the extra is absent; it is passed to the request as is.
        wifiId = getIntent().getStringExtra("wifiId");
        // The first request goes out before initView() builds the adapter, and its listener uses
        // adapter, so the response has to arrive after initView() has run.
        loadData();
        initView();
    }

    private void initView() {

        tvTitle.setText("昨日进出入量");

        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        //添加刷新listener
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page, so its response replaces the list
                // instead of appending to it.
                page = 1;
                if (null != swipeRefresh && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(true);
                }
                loadData();
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);
        adapter = new YesterdayCountReclyerAdapter(this);
        recyclerview.setAdapter(adapter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.main_color_tran_ee)));
        //添加滑动监听
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops with the last item visible and no
                // refresh running. Example: with 10 rows, a last visible position of 9 gives 9 + 1
                // == 10, so page goes from 1 to 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                        && swipeRefresh.isRefreshing() == false) {
                    //滑动到底部，加载更多
                    page = page + 1;
                    loadData();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the first row is fully visible, so a
                // downward drag in mid-list scrolls the list instead of refreshing.
                int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                swipeRefresh.setEnabled(firstVisibleItem == 0);
            }
        });
    }

    private GetYesterDayInOutNumRequest getYesterDayInOutNumRequest;
    private void loadData() {

        String token = UserPreferences.getInstance().getUserToken();
        // Page size 10 and the page number are both sent as strings. The request object is kept so
        // onDestroy can cancel the latest one.
        getYesterDayInOutNumRequest = new GetYesterDayInOutNumRequest(this, token, wifiId, "10", page + "");
        // Captured now because page can change before the response arrives.
        final int requested = page;
        getYesterDayInOutNumRequest.start(new Response.Listener<List<YesterDayInOutNum>>() {
            @Override
            public void onResponse(List<YesterDayInOutNum> response) {
                if (null != swipeRefresh && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                datas = response;
                // On page 1 an empty response empties the list and shows the no-data view. On later
                // pages an empty response means there is no more data and only shows a toast. A
                // response is judged by the page it asked for, which a refresh may have reset.
                if (requested == 1) {
                    if (datas.size() > 0) {
                        adapter.setDatas(datas);
                        llNodata.setVisibility(View.GONE);
                    } else {
                        adapter.setDatas(datas);
                        llNodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (datas.size() == 0) {
                        ToastUtil.showShort(getString(R.string.load_more_text));
                    } else {
                        // Appends to what the adapter already shows, keeping earlier pages.
                        adapter.addDatas(datas);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != swipeRefresh && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                // A failed load-more takes page back, so the next scroll asks for it again.
                if (page > 1) {
                    page = page - 1;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Drops the rows the adapter holds and the last response list.
        adapter.clearData();
        datas = null;
        // onCreate always calls loadData(), so this field is set by the time cancel() runs here.
        getYesterDayInOutNumRequest.cancel();
    }
}
