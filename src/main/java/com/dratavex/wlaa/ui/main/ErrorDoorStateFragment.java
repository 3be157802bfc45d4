/*
 * Shows a list of estate Wi-Fi status entries, fetched with the type string "3" and paged on the
 * client. loadData fetches the whole list, splits it into chunks of PAGESIZE in pageListDatas, and
 * puts the first chunk in the adapter. Scrolling to the bottom appends the next chunk through
 * loadMoreData, and pull-to-refresh resets page and fetches again. The swipe layout is enabled
 * only while the list is at its top, and the no-data view appears when the response is empty.
 * ButterKnife supplies the views, which are released together with the pending request in
 * onDestroyView.
 */
package com.dratavex.wlaa.ui.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.DoorStateReclyerAdapter;
import com.dratavex.wlaa.api.GetEstateWifiStatusListRequest;
import com.dratavex.wlaa.base.WlaaBaseFragment;
import com.dratavex.wlaa.bean.EstateWifiStatusList;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.RecycleViewDivider;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ErrorDoorStateFragment extends WlaaBaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.rv_content)
    RecyclerView recyclerViewContent;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout srRefresh;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    /**
     * Holds the last full response; each chunk in pageListDatas is a subList view over it.
     */
    private List<EstateWifiStatusList> datas = new ArrayList<>();
    private DoorStateReclyerAdapter doorStateReclyerAdapter;
    private Unbinder unbinder;
    private GetEstateWifiStatusListRequest getEstateWifiStatusListRequest;
    private List<EstateWifiStatusList> pageDatas = new ArrayList<>();
    /**
     * Index of the last chunk shown; chunk 0 is put in place by loadData itself.
     */
    private int page = 0;
    private int PAGESIZE = 10;
    private List<List<EstateWifiStatusList>> pageListDatas = new CopyOnWriteArrayList<>();
    /**
     * Set only when the response exceeds PAGESIZE; the loop may stop before reaching this count.
     */
    private int pageNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_doorstate_normalayout, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        // The first fetch uses the same type as pull-to-refresh.
        loadData(3);
        return view;
    }

    private void initView() {
        srRefresh.setEnabled(true);
        srRefresh.setColorSchemeResources(R.color.colorAccent);
        srRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        srRefresh.setRefreshing(true);
        // Paging restarts at the first chunk, which the new response puts back in the adapter.
        page = 0;
        loadData(3);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置布局管理器
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewContent.setLayoutManager(layoutManager);
        recyclerViewContent.setHasFixedSize(true);
        //设置adapter
        doorStateReclyerAdapter = new DoorStateReclyerAdapter(getActivity());
        recyclerViewContent.setAdapter(doorStateReclyerAdapter);
        recyclerViewContent.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.main_color_tran_ee)));
        //滚动监听
        recyclerViewContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next chunk loads only once scrolling stops with the last adapter item
                // visible, and never during a refresh, so a reload is not mixed with appended
                // chunks.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        (layoutManager.findLastVisibleItemPosition() + 1==doorStateReclyerAdapter.getItemCount())) {
                    if (!srRefresh.isRefreshing()) {
                        page++;
                        loadMoreData(page);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is allowed only while the first item is fully visible, so a
                // downward drag in mid-list scrolls instead of refreshing.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    srRefresh.setEnabled(true);
                } else {
                    srRefresh.setEnabled(false);
                }
            }
        });
    }

    private void loadData(int type) {
        String token = UserPreferences.getInstance().getUserToken();
        String typeStr = String.valueOf(type);
        getEstateWifiStatusListRequest = new GetEstateWifiStatusListRequest(getActivity(), token, typeStr);
        getEstateWifiStatusListRequest.start(new Response.Listener<List<EstateWifiStatusList>>() {
            @Override
            public void onResponse(List<EstateWifiStatusList> response) {
                if (null != srRefresh && srRefresh.isRefreshing()) {
                    srRefresh.setRefreshing(false);
                }
                ErrorDoorStateFragment.this.datas = response;
                // Old chunks are dropped before rebuilding; with PAGESIZE or fewer entries this
                // list stays empty, so loadMoreData then always reports that nothing more is left.
                pageListDatas.clear();
                if (datas.size()>0) {
                    /**
                     * 最多几条 分页
                     */
                    int totalSize = datas.size();
                    if (totalSize > PAGESIZE) {
                        // Example: 25 entries give 25 / 10 + 1 = 3 chunks; 20 entries also give 3,
                        // but the loop below stops after two.
                        pageNum = (totalSize / PAGESIZE) + 1;
                    }
                    if (totalSize > PAGESIZE) {
                        int initIndex = 0;
                        int endIndex = 0;
                        for (int index = 0; index < pageNum; index++) {
                            initIndex = index * PAGESIZE;
                            endIndex = Math.min(totalSize, PAGESIZE * (index + 1));
                            List<EstateWifiStatusList> datasSub = datas.subList(initIndex, endIndex);
                            pageListDatas.add(datasSub);
                            // With 20 entries the second chunk ends at 20, so this break keeps an
                            // empty third chunk, subList(20, 20), from being added.
                            if (endIndex == totalSize){
                                break;
                            }
                        }
                        //默认取第一页的数据
                        pageDatas = pageListDatas.get(0);
                        // Clearing first means the list holds only the first chunk, so later
                        // chunks are appended in order after it.
                        doorStateReclyerAdapter.clearData();
                        doorStateReclyerAdapter.addDatas(pageDatas);
                    } else {
                        pageDatas = datas;
                        doorStateReclyerAdapter.setDatas(pageDatas);
                    }
                    llNodata.setVisibility(View.GONE);
                } else {
                    doorStateReclyerAdapter.setDatas(datas);
                    llNodata.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                srRefresh.setRefreshing(false);
                ToastUtil.showShort(R.string.refresh_error);
            }
        });
    }

    private void loadMoreData(int page) {
        // Chunks are numbered from 0, so valid pages run up to size - 1; with 3 chunks, page 3
        // only shows the no-more toast.
        if (page > pageListDatas.size() - 1) {
            ToastUtil.showShort(getString(R.string.load_more_text));
            return;
        }
        doorStateReclyerAdapter.addDatas(pageListDatas.get(page));
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        doorStateReclyerAdapter.clearData();
        // Cancelling stops a pending response from being delivered after the views have been
        // unbound.
        getEstateWifiStatusListRequest.cancel();
        datas = null;
        // A view made anew shows the first chunk again, so paging restarts there.
        page = 0;
        super.onDestroyView();
    }
}
