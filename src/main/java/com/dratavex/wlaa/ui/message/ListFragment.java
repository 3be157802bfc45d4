/*
 * Shows one page-by-page list of complaint items in a RecyclerView, with pull-to-refresh to reload
 * and scroll-to-bottom to fetch the next page. Refresh, scroll and resume all set the shared
 * pageNo and call loadData, which sends a request and appends the results to the adapter in its
 * callback. The first page clears the adapter and switches between the list and the empty view,
 * while isLastPage stops further paging. isComplaint must be set before the UI is built, since it
 * chooses the request type and is copied into the adapter.
 */
package com.dratavex.wlaa.ui.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.ComplaintAdapter;
import com.dratavex.wlaa.api.ComplaintListRequest;
import com.dratavex.wlaa.base.BaseFragment;
import com.dratavex.wlaa.bean.Complaint;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.List;

public class ListFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_list)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Chooses the request type on every load ("1" when true, "2" when false). It is copied into
     * the adapter only once, in initUiAndListener, so later changes reach requests but not the
     * adapter.
     */
    public boolean isComplaint;
    private ComplaintAdapter mAdapter;
    /**
     * Set when a page returns fewer than 10 items, and cleared again at the start of every load.
     */
    private boolean isLastPage;
    /**
     * One-based page number shared by refresh, scroll paging, resume and the error rollback.
     */
    private int pageNo;
    /**
     * Holds only the most recent request, because each loadData overwrites it, so onDestroyView
     * can cancel only that one.
     */
    private ComplaintListRequest request;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @Override
    public int layoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initUiAndListener() {
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(manager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ComplaintAdapter(getContext());
        // The flag's value is copied at this point, so isComplaint has to be set before this
        // method runs.
        mAdapter.isComplaint = isComplaint;
        rvList.setAdapter(mAdapter);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so the response handler clears the adapter before
                // adding the new items.
                pageNo = 1;
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(true);
                }
                loadData();
            }
        });
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 10 items, the last visible position 9 plus 1 equals the count 10, so the
                // last row is on screen once scrolling stops. Skipping this while a refresh runs
                // avoids a page request racing the page-1 reload.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount() && !swipeRefresh.isRefreshing()) {
                    if (isLastPage) {
                        //到底啦
                        ToastUtil.showShort("已加载全部数据");
                        return;
                    }
                    // The page number is raised before the request, and onErrorResponse lowers it
                    // again if the request fails.
                    pageNo++;
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the first row is fully visible. Otherwise
                // a downward drag in the middle of the list would start a reload.
                swipeRefresh.setEnabled(manager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });

    }

    private void loadData() {
        // While a request is in flight this stays false, so the scroll check asks for the next
        // page instead of showing the end-of-data toast.
        isLastPage = false;
        request = new ComplaintListRequest(getActivity(), isComplaint ? "1" : "2", pageNo);
        request.start("加载中...", new Response.Listener<List<Complaint>>() {
            @Override
            public void onResponse(List<Complaint> complaints) {
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                // Only page 1 decides between the list and the empty view and replaces the
                // adapter's contents. Later pages just append.
                if (pageNo == 1) {
                    if (complaints.size() == 0) {
                        //空页面
                        swipeRefresh.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        swipeRefresh.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                    }
                    mAdapter.clearData();

                }
                mAdapter.addDatas(complaints);
                // A short page marks the end. With exactly 10 items the flag stays false, so one
                // more scroll requests the next page, and if that comes back empty it sets the
                // flag and shows the "all data loaded" toast.
                if (complaints.size() < 10) {
                    isLastPage = true;
                    //到底啦
                    ToastUtil.showShort("已加载全部数据");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                // Undoes the increment from scroll paging. For example, a failed page 3 returns
                // pageNo to 2, so the next scroll asks for page 3 again. Page 1 is never lowered
                // below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, which replaces whatever pages were loaded before.
        pageNo = 1;
        loadData();
    }
}
