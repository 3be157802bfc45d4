/*
 * Lists yesterday's active users as YesterDayPopNum rows for the wifiId from the intent, one page
 * of 10 at a time. onCreate reads the intent, starts the first request through loadData and then
 * builds the views. The refresh listener and the scroll listener both change the shared page field
 * before calling loadData, whose callbacks replace the rows for page 1 and append them for later
 * pages; the error callback undoes a failed load-more. onDestroy unbinds the views, clears the
 * adapter and cancels the request last started.
 */
package com.dratavex.wlaa.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.YesterdayActiveCountReclyerAdapter;
import com.dratavex.wlaa.api.GetYesterDayPopNumRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.YesterDayPopNum;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.RecycleViewDivider;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 昨日活跃用户量
 */

public class YesterdayActiveCountActivity extends WlaaBaseActivity {
    @BindView(R.id.fabuBack)
    ImageView fabuBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Set by ButterKnife.bind in onCreate; unbinding it in onDestroy nulls all six bound view
     * fields.
     */
    private Unbinder unbinder;
    /**
     * Overwritten by each loadData call, so onDestroy can cancel only the most recent request.
     */
    private GetYesterDayPopNumRequest getYesterDayPopNumRequest;
    /**
     * Taken from the "wifiId" intent extra; it goes into every request and is also given to the
     * adapter.
     */
    private String wifiId;
    /**
     * 1-based page number sent with every request. Pull-to-refresh resets it to 1, each
     * load-more increments it and a failed load-more takes it back.
     */
    private int page=1;
    private YesterdayActiveCountReclyerAdapter adapter;
    /**
     * Points at the latest response list, the same object the adapter receives; set to null in
     * onDestroy.
     */
    private List<YesterDayPopNum> datas=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yesterdayactivecount);
        // Must run before initView and before any reply arrives, since both use the bound views.
        unbinder= ButterKnife.bind(this);
        wifiId = getIntent().getStringExtra("wifiId");
        // Started while adapter is still null; the callbacks use adapter, so they depend on
        // running only after initView has set it.
        loadData();
        initView();
    }

    private void initView() {
        tvTitle.setText("昨日活跃用户量");
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing always starts again from page 1, so the reply replaces the list
                // rather than being added to it.
                page=1;
                if (swipeRefresh!=null&&swipeRefresh.isRefreshing()){
                    swipeRefresh.setRefreshing(true);
                }
                loadData();
            }
        });
        final LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);
        adapter=new YesterdayActiveCountReclyerAdapter(this,wifiId);
        recyclerview.setAdapter(adapter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.HORIZONTAL,1,getResources().getColor(R.color.main_color_tran_ee)));
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more needs three things: scrolling has stopped, the last row is on screen
                // and no refresh is running. With 20 rows, last visible index 19 plus 1 equals
                // getItemCount() 20, so page moves from 2 to 3.
                if (newState==RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition()+1 == adapter.getItemCount()
                        && !swipeRefresh.isRefreshing()){
                    page++;
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refresh is allowed only while the first row is fully visible, so dragging down
                // mid-list scrolls instead of refreshing.
                swipeRefresh.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
    }
    private void loadData() {
        // The token is fetched from UserPreferences anew for each request.
        String token = UserPreferences.getInstance().getUserToken();
        // The page size "10" and the page number are both passed as strings.
        getYesterDayPopNumRequest = new GetYesterDayPopNumRequest(this, token, wifiId, "10", String.valueOf(page));
        final int requested = page;
        getYesterDayPopNumRequest.start(new Response.Listener<List<YesterDayPopNum>>() {
            @Override
            public void onResponse(List<YesterDayPopNum> response) {
                // The spinner is stopped for any reply, whatever page it answers.
                if (swipeRefresh!=null&& swipeRefresh.isRefreshing()){
                    swipeRefresh.setRefreshing(false);
                }
                datas = response;
                // Page 1 replaces the rows and, if empty, shows the no-data view. A reply is judged
                // by the page it asked for, as a refresh may have reset page while it was in flight.
                if (requested==1){
                    if (response.size()>0){
                        adapter.setDatas(datas);
                        llNodata.setVisibility(View.GONE);
                    }else {
                        adapter.setDatas(datas);
                        llNodata.setVisibility(View.VISIBLE);
                    }
                }else{
                    if (datas.size()!=0){
                        adapter.addDatas(datas);
                    }else{
                        // An empty later page shows the load_more_text toast; page is not
                        // decremented, so after an empty page 2 the next scroll to the bottom asks
                        // for page 3.
                        ToastUtil.showShort(YesterdayActiveCountActivity.this.getString(R.string.load_more_text));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors stop the spinner and leave the list unchanged; a failed load-more takes
                // page back, so the next scroll asks for the same page again.
                if (swipeRefresh!=null&& swipeRefresh.isRefreshing()){
                    swipeRefresh.setRefreshing(false);
                }
                if (page>1){
                    page--;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so unbind is only called when a binder is held.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Clears the adapter and cancels only the request stored in getYesterDayPopNumRequest.
        adapter.clearData();
        getYesterDayPopNumRequest.cancel();
        datas = null;
    }
}
