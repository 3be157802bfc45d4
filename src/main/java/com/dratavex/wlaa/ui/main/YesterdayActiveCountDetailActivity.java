/*
 * Shows a paged list of YesterDayPopUserDetail rows for one userId under one wifiId, both taken
 * from the intent. onCreate reads the two extras, starts the first request and then builds the
 * views. loadData sends wifiId, userId, a page size of 10 and the shared page field; its reply
 * replaces the adapter rows for page 1 and appends them otherwise. Pull-to-refresh resets page,
 * reaching the last row advances it and a failed load-more undoes the advance. onDestroy unbinds
 * the views, clears the adapter and cancels the last request.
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
import com.dratavex.wlaa.adapter.YesterdayActiveCountDetailReclyerAdapter;
import com.dratavex.wlaa.api.GetYesterDayPopUserDetailRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.YesterDayPopUserDetail;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.RecycleViewDivider;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 昨日活跃用户量详情
 */

public class YesterdayActiveCountDetailActivity extends WlaaBaseActivity {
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
     * Returned by ButterKnife.bind; unbinding it in onDestroy sets the six bound view fields to
     * null.
     */
    private Unbinder unbinder;
    /**
     * Replaced each time loadData runs, so only the latest request is held for onDestroy to
     * cancel.
     */
    private GetYesterDayPopUserDetailRequest getYesterDayPopUserDetailRequest;
    /**
     * Both are read from intent extras once; both are sent with every request, and only wifiId is
     * also passed to the adapter.
     */
    private String wifiId, userId;
    /**
     * 1-based page number for the request. It is reset to 1 on refresh, incremented on each
     * load-more and taken back when a load-more fails.
     */
    private int page=1;
    private YesterdayActiveCountDetailReclyerAdapter adapter;
    /**
     * Refers to the most recent reply, the same list given to the adapter; nulled in onDestroy.
     */
    private List<YesterDayPopUserDetail> datas=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yesterdayactivecount_detail);
        // Binding comes before initView and before any callback, since both rely on the view
        // fields.
        unbinder= ButterKnife.bind(this);
        wifiId = getIntent().getStringExtra("wifiId");
        userId = getIntent().getStringExtra("userId");
        // The first request starts before initView creates adapter, so its callbacks rely on not
        // running until onCreate has returned.
        loadData();
        initView();
    }

    private void initView() {
        tvTitle.setText("详情");
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always goes back to page 1, so the reply replaces the rows.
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
        adapter=new YesterdayActiveCountDetailReclyerAdapter(this,wifiId);
        recyclerview.setAdapter(adapter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.HORIZONTAL,1,getResources().getColor(R.color.main_color_tran_ee)));
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops on the last row with no refresh running, the next page is
                // asked for. With 10 rows the last visible index is 9, 9+1 matches getItemCount()
                // 10, and page becomes 2.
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
                // Pull-to-refresh is turned on only while row 0 is fully visible, so dragging down
                // inside the list scrolls it instead.
                swipeRefresh.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
    }
    private void loadData() {
        // The token is read from UserPreferences for every request.
        String token = UserPreferences.getInstance().getUserToken();
        // userId comes between wifiId and the page size "10"; the page number is sent as a string.
        getYesterDayPopUserDetailRequest = new GetYesterDayPopUserDetailRequest(this, token, wifiId, userId, "10", String.valueOf(page));
        final int requested = page;
        getYesterDayPopUserDetailRequest.start(new Response.Listener<List<YesterDayPopUserDetail>>() {
            @Override
            public void onResponse(List<YesterDayPopUserDetail> response) {
                // The spinner is stopped on every reply, for any page.
                if (swipeRefresh!=null&& swipeRefresh.isRefreshing()){
                    swipeRefresh.setRefreshing(false);
                }
                datas = response;
                // The first page sets the list and, when empty, shows the no-data view. A reply is
                // judged by the page it asked for, which a refresh in flight may have reset.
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
                        // An empty later page gives the load_more_text toast and keeps page as is,
                        // so after an empty page 2 the next scroll to the bottom asks for page 3.
                        ToastUtil.showShort(YesterdayActiveCountDetailActivity.this.getString(R.string.load_more_text));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the spinner is stopped, and a failed load-more takes page back so the
                // next scroll asks for the same page again.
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
        // unbind is called only when a binder is present.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The adapter rows are cleared and the request in getYesterDayPopUserDetailRequest is
        // cancelled.
        adapter.clearData();
        getYesterDayPopUserDetailRequest.cancel();
        datas = null;
    }
}
