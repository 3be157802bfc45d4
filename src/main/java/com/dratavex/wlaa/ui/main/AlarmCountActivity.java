/*
 * Loads alarm records for the device id passed in the "wifiId" intent extra, ten per request, and
 * shows them in a RecyclerView that supports pull-to-refresh and scroll-to-end paging. The page
 * field is shared by the refresh listener, the scroll listener and both request callbacks. A
 * refresh sets it to 1, reaching the last row raises it, and a failed later page lowers it again.
 * Each loadData call builds a new request from the stored user token and estate id. Its response
 * replaces the list for page 1 or appends for later pages, and onDestroy cancels the latest
 * request and empties the adapter.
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
import com.dratavex.wlaa.adapter.AlarmCountReclyerAdapter;
import com.dratavex.wlaa.api.GetUnitAlarmListRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.UnitAlarmList;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.RecycleViewDivider;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AlarmCountActivity extends WlaaBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle; //标题
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy, which nulls the bound
     * view fields.
     */
    private Unbinder unbinder;
    private AlarmCountReclyerAdapter adapter;
    /**
     * Holds only the most recent request, so onDestroy can cancel only that one and not any
     * earlier load still in flight.
     */
    private GetUnitAlarmListRequest getUnitAlarmListRequest;
    // 分页
    private int page = 1;


    private String wifiId;//wifiId
    /**
     * Reassigned to each response's list rather than added to, so it holds only the last page
     * received, while the adapter keeps everything shown.
     */
    private List<UnitAlarmList> datas = new ArrayList<UnitAlarmList>();

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarmcount);
        unbinder = ButterKnife.bind(this);
        // getStringExtra gives null when the extra is absent, and that null is passed unchanged
        // into every request.
        wifiId = getIntent().getStringExtra("wifiId");
        // loadData runs here before initView, so the first request is already under way when the
        // adapter and listeners are set up.
        loadData();
        initView();
    }

    private void initView() {
        tvTitle.setText("今日报警次数");
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response replace the adapter content instead of
                // appending to it.
                page = 1;
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(true);
                }
                loadData();
            }
        });
        //设置RecyclerView布局管理器为垂直布局
        final LinearLayoutManager layoutManager = new LinearLayoutManager(AlarmCountActivity.this);
        recyclerview.setLayoutManager(layoutManager);
        //如果已知道高度在onCreate 或 onCreateView中添加recyclerview.setHaseFixedSize(true);
        recyclerview.setHasFixedSize(true);
        adapter = new AlarmCountReclyerAdapter(this);
        recyclerview.setAdapter(adapter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.addItemDecoration(new RecycleViewDivider(AlarmCountActivity.this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.main_color_tran_ee)));
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is checked only when a scroll comes to rest, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的ItemPosition
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = adapter.getItemCount();
                    // With 10 rows shown, the last visible index 9 plus 1 equals the count 10, so
                    // page becomes 2. No load-more starts while a refresh spinner is showing.
                    if (lastVisibleItem + 1 == totalItemCount && !swipeRefresh.isRefreshing()) {
                        page++;
                        loadData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取第一个完全显示的ItemPosition
                int topRowVerticalPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Pull-to-refresh is enabled only when row 0 is fully visible, so a downward swipe
                // lower in the list scrolls it. When no row is fully visible the position is -1
                // and refresh stays off.
                swipeRefresh.setEnabled(topRowVerticalPosition == 0);

            }
        });
    }
    /**
     * 获取报警列表
     */
    private void loadData() {
        String userToken = UserPreferences.getInstance().getUserToken();
        String userEstateId = UserPreferences.getInstance().getUserEstateId();
        // The page size "10" and the page number both go to the request as strings.
        getUnitAlarmListRequest = new GetUnitAlarmListRequest(AlarmCountActivity.this, userToken, userEstateId, wifiId, "10", String.valueOf(page));
        // Copies the page as it is when the request starts, because the shared field can change
        // before the response arrives.
        final int requested = page;
        getUnitAlarmListRequest.start(new Response.Listener<List<UnitAlarmList>>() {
            @Override
            public void onResponse(List<UnitAlarmList> dataList) {
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                datas = dataList;
                // Page 1 replaces the adapter content, and an empty page 1 also shows the no-data
                // view. Later pages are appended, and an empty later page only shows a toast. A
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
                        adapter.addDatas(datas);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                // A failed load-more takes page back, so the next scroll asks for it again.
                if (page > 1) {
                    page--;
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
        // The request field is never null here, because onCreate already called loadData, which
        // always assigns it.
        getUnitAlarmListRequest.cancel();
        adapter.clearData();
        datas = null;
    }
}
