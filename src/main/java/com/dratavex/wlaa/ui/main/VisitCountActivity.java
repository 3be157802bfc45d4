/*
 * Shows a paged list of UnitWeixinScanList rows for the wifiId passed in the intent. onCreate
 * reads the intent, starts the first request and then builds the views. loadData sends the shared
 * page field with a page size of 10, and its callbacks either replace the adapter rows (page 1) or
 * append them. Pull-to-refresh and reaching the last row both call loadData after changing page,
 * and the error callback undoes a load-more step. onDestroy unbinds the views, clears the adapter
 * and cancels the last request.
 */
package com.dratavex.wlaa.ui.main;

import android.os.Bundle;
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
import com.dratavex.wlaa.adapter.VisitCountReclyerAdapter;
import com.dratavex.wlaa.api.GetUnitWeixinScanListRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.UnitWeixinScanList;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.RecycleViewDivider;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 访问量
 */

public class VisitCountActivity extends WlaaBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.visitcount_recyclerview)
    RecyclerView visitcountRecyclerview;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.visitcount_swipe_refresh)
    SwipeRefreshLayout visitcountSwipeRefresh;
    /**
     * Handle returned by ButterKnife.bind; calling unbind on it in onDestroy sets the four bound
     * view fields back to null.
     */
    private Unbinder unbinder;
    /**
     * Replaced on every loadData call, so it holds only the latest request, which is the one
     * onDestroy cancels.
     */
    private GetUnitWeixinScanListRequest request;
    /**
     * Read once from the intent extra "wifiId" and sent unchanged with every page request.
     */
    private String wifiId;
    /**
     * 1-based page number sent with each request. Pull-to-refresh resets it to 1, each
     * load-more adds one and a failed load-more takes it back.
     */
    private int page=1;
    private VisitCountReclyerAdapter adapter;
    /**
     * Holds the latest response list, which is the same list handed to the adapter; onDestroy sets
     * it to null.
     */
    private List<UnitWeixinScanList> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitcount);
        // Binding has to come first, because initView and every request callback use the bound
        // view fields.
        unbinder= ButterKnife.bind(this);
        wifiId = getIntent().getStringExtra("wifiId");
        // The request is started before initView creates the adapter, and the callbacks use the
        // adapter, so they must not run before onCreate has finished.
        loadData();
        initView();
    }

    private void initView() {
        tvTitle.setText("访问量");
        visitcountSwipeRefresh.setColorSchemeResources(R.color.colorAccent);
        visitcountSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at the first page, so its reply replaces the rows
                // instead of being appended.
                page=1;
                if (visitcountSwipeRefresh!=null&&visitcountSwipeRefresh.isRefreshing()){
                    visitcountSwipeRefresh.setRefreshing(true);
                }
                loadData();
            }
        });
        final LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        visitcountRecyclerview.setLayoutManager(layoutManager);
        visitcountRecyclerview.setHasFixedSize(true);
        adapter=new VisitCountReclyerAdapter(this);
        visitcountRecyclerview.setAdapter(adapter);
        visitcountRecyclerview.setItemAnimator(new DefaultItemAnimator());
        visitcountRecyclerview.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.HORIZONTAL,1,getResources().getColor(R.color.main_color_tran_ee)));
        visitcountRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires when scrolling stops with the last row on screen and no refresh
                // running. With 10 rows the last visible index is 9, 9+1 equals getItemCount() 10,
                // so page goes from 1 to 2 and the next 10 are asked for.
                if (newState==RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition()+1 == adapter.getItemCount()
                        && !visitcountSwipeRefresh.isRefreshing()){
                    page++;
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the first row is fully visible, so a
                // downward drag in the middle of the list scrolls it instead of refreshing.
                visitcountSwipeRefresh.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
    }

    private void loadData() {
        // The token is read again for each request rather than kept in a field.
        String token = UserPreferences.getInstance().getUserToken();
        // Both the page size "10" and the page number go to the request as strings.
        request = new GetUnitWeixinScanListRequest(this, token, wifiId, "10", String.valueOf(page));
        final int requested = page;
        request.start(new Response.Listener<List<UnitWeixinScanList>>() {
            @Override
            public void onResponse(List<UnitWeixinScanList> response) {
                // The spinner is stopped for replies to any page, not only for refreshes.
                if (visitcountSwipeRefresh!=null&& visitcountSwipeRefresh.isRefreshing()){
                    visitcountSwipeRefresh.setRefreshing(false);
                }
                datas = response;
                // Page 1 replaces the rows; an empty first page also shows the no-data view. A reply
                // is judged by the page it asked for, which a refresh in flight may have reset.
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
                        // An empty later page means there are no more rows; page is not taken
                        // back, so after page 3 comes back empty the next scroll to the bottom
                        // asks for page 4.
                        ToastUtil.showShort(VisitCountActivity.this.getString(R.string.load_more_text));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the spinner is stopped and the rows stay; a failed load-more takes
                // page back, so the next scroll asks for the same page again.
                if (visitcountSwipeRefresh!=null&& visitcountSwipeRefresh.isRefreshing()){
                    visitcountSwipeRefresh.setRefreshing(false);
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
        // unbinder is checked before use.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The adapter is cleared and the request held in the request field is cancelled.
        adapter.clearData();
        request.cancel();
        datas = null;
    }
}
