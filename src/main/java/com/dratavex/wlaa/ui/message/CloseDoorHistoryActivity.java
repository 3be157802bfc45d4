/*
 * Lists alarm records page by page, ten per request, in a swipe-to-refresh RecyclerView. A boolean
 * intent extra picks one of two request types, the user's own close history or the estate alarm
 * list, and both are keyed by the stored user token and estate id. Pull-to-refresh and the retry
 * button reload page 1, scrolling to the last row asks for the next page, and a failed later page
 * rolls the shared page counter back. A response for page 1 replaces the adapter's rows, while
 * later pages append.
 */
package com.dratavex.wlaa.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.DoorAlarmHandledReclyerAdapter;
import com.dratavex.wlaa.api.EstateAlarmListByMeCloseRequest;
import com.dratavex.wlaa.api.GetEstateAlarmListRequest;
import com.dratavex.wlaa.api.WlaaBaseRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.EstateAlarmList;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CloseDoorHistoryActivity extends WlaaBaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    /**
     * Releases the bound views in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * Shared by refresh, retry, load-more and the error rollback; a value of 1 means a fresh list.
     */
    private int page = 1;
    private DoorAlarmHandledReclyerAdapter adapter;
    /**
     * Replaced by each response, so it holds only the latest page, not everything shown.
     */
    private List<EstateAlarmList> datas = new ArrayList<EstateAlarmList>();

    private boolean isMyCloseHistory;
    /**
     * Only the latest request is kept, and onDestroy cancels that one.
     */
    private WlaaBaseRequest request;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_closedoorhistory);
        unbinder = ButterKnife.bind(this);
        isMyCloseHistory=getIntent().getBooleanExtra("isMyCloseHistory",false);
        // loadData runs before initView; it reads only the stored ids and the flag, while the
        // adapter it fills is built by initView.
        loadData();
        initView();
    }

    @OnClick(R.id.btn_refresh)
    public void onViewClicked() {
        // Retry restarts from page 1, so the list is replaced rather than appended.
        page = 1;
        loadData();
    }

    private void initView() {
        tvTitle.setText(R.string.text_title_closedoor);
        llError.setVisibility(View.GONE);
        // The retry button stays unclickable until a load fails.
        btnRefresh.setClickable(false);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(true);
                }

                loadData();
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);

        adapter = new DoorAlarmHandledReclyerAdapter(this);

        recyclerview.setAdapter(adapter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // For example, with 10 rows and a last visible position of 9, 9 + 1 equals the
                // count of 10, so page 2 is requested. This is skipped while a refresh runs so
                // that the counter is not bumped during a page-1 reload.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (layoutManager.findLastVisibleItemPosition() + 1) == adapter.getItemCount()) {
                    if (!swipeRefresh.isRefreshing()) {
                        page = page + 1;
                        loadData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is allowed only while the first row is fully visible, so pulling
                // down mid-list scrolls instead.
                swipeRefresh.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
    }


    private void loadData() {
        final String estateId = UserPreferences.getInstance().getUserEstateId();
        final String token = UserPreferences.getInstance().getUserToken();

        if(isMyCloseHistory){
            // Both requests ask for 10 rows, with the page number passed as text.
            request = new EstateAlarmListByMeCloseRequest(this, token,estateId,"10", page+"");
        }else {
            request = new GetEstateAlarmListRequest(this, token, "1", estateId,"10", page+"");
        }
        request.start(getResources().getString(R.string.text_loading), new Response.Listener<List<EstateAlarmList>>() {


            @Override
            public void onResponse(List<EstateAlarmList> estateAlarmLists) {
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                llError.setVisibility(View.GONE);
                btnRefresh.setClickable(false);
                datas = estateAlarmLists;
                // A page 1 with rows replaces the adapter contents; an empty or null page 1 shows
                // the no-data view instead.
                if (page == 1) {
                    if (datas != null && datas.size() > 0) {
                        adapter.setDatas(datas);
                        llNodata.setVisibility(View.GONE);
                    } else {
                        llNodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty later page shows a no-more toast and adds nothing, and page is not
                    // rolled back here.
                    if (datas.size() == 0) {
                        ToastUtil.showShort(getString(R.string.load_more_text));
                        return;
                    }
                    adapter.addDatas(datas);
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                // On failure the error view appears and the retry button becomes clickable; a
                // failed later page is asked for again by the next load-more.
                if (page > 1) {
                    page = page - 1;
                }
                llError.setVisibility(View.VISIBLE);
                btnRefresh.setClickable(true);
                // The toast shows the error's own message text.
                ToastUtil.showShort(error.getMessage());
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        adapter.clearData();
        datas = null;
        // Cancels only the most recent request, since each loadData overwrites the field.
        request.cancel();
    }
}
