/*
 * Shows a paged list of face collection records with pull-to-refresh and load-more on scroll.
 * pageNo is the shared cursor: onResume, pull-to-refresh, the retry button and the adapter's
 * Refresh callback reset it to 1, scrolling to the bottom advances it, and a failed later page
 * steps it back. loadData sends a new FaceApplyRecordRequest for the current pageNo, then page 1
 * replaces the adapter data or shows the empty view, while later pages append. The title-bar right
 * button opens FaceCollectInfoActivity.
 */
package com.dratavex.wlaa.ui.message;

import android.content.Intent;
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
import com.dratavex.wlaa.adapter.FaceCollectRecordAdapter;
import com.dratavex.wlaa.api.FaceApplyRecordRequest;
import com.dratavex.wlaa.base.BaseActivity;
import com.dratavex.wlaa.bean.FaceUploadRecord;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FaceCollectRecordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    /**
     * 1-based page number sent with each request.
     */
    private int pageNo=1;
    /**
     * Replaced by each response's list, so it only ever holds the latest page.
     */
    private List<FaceUploadRecord> dataList = new ArrayList<>();
    private FaceCollectRecordAdapter mAdapter;
    /**
     * Latest request, kept so onDestroy can cancel it.
     */
    private FaceApplyRecordRequest recordRequest;

    @Override
    public int layoutId() {
        return R.layout.activity_face_collect_record;
    }

    @Override
    public void initBase() {
        super.initBase();
        initView();
    }

    private void initView() {
        tvTitle.setText("人脸采集记录");
        tvRight.setText("人脸采集");
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts from the first page.
                pageNo = 1;
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(true);
                }
                loadData();
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);

        mAdapter = new FaceCollectRecordAdapter(this);
        recyclerview.setAdapter(mAdapter);

        recyclerview.setItemAnimator(new DefaultItemAnimator());

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires when scrolling stops with the last adapter item visible, for
                // example 20 items and last visible position 19. It is skipped while a
                // pull-to-refresh is running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount()) {
                    if (!swipeRefresh.isRefreshing()) {
                        pageNo += 1;
                        loadData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the first item is fully visible, so
                // dragging down inside the list scrolls it instead of refreshing.
                swipeRefresh.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });


        mAdapter.setOnRefreshLIstener(new FaceCollectRecordAdapter.OnRefreshLIstener() {
            @Override
            public void Refresh() {
                pageNo = 1;
                loadData();
            }
        });

    }


    private void loadData(){
        recordRequest = new FaceApplyRecordRequest(this, pageNo);
        recordRequest.start(getResources().getString(R.string.text_loading), new Response.Listener<List<FaceUploadRecord>>() {
            @Override
            public void onResponse(List<FaceUploadRecord> faceUploadRecords) {
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                llError.setVisibility(View.GONE);
                dataList=faceUploadRecords;
                // On page 1 an empty result swaps the list for the no-data view, and a non-empty
                // one replaces the adapter contents.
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
                    // An empty later page shows a toast and appends nothing.
                    if (dataList.size() == 0) {
                        ToastUtil.showShort(getString(R.string.load_more_text));
                    } else {
                        mAdapter.addDatas(dataList);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error view is shown over whatever was already loaded. btn_refresh restarts
                // from page 1, and the next load-more asks again for a later page that failed.
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                swipeRefresh.setRefreshing(false);
                llError.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_refresh, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_refresh:
                pageNo = 1;
                loadData();
                break;
            case R.id.tv_right:
                Intent intent=new Intent(this,FaceCollectInfoActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending page request so its callbacks do not update views after the activity
        // is gone.
        if (recordRequest!=null)
            recordRequest.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first display, so records reload from
        // page 1 each time, for example after coming back from FaceCollectInfoActivity.
        pageNo = 1;
        loadData();
    }
}
