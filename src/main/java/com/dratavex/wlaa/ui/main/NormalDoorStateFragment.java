/*
 * Shows a list of door Wi-Fi status entries in a pull-to-refresh RecyclerView and pages through
 * them on the client side. onCreateView binds the views and starts the first request, and
 * onViewCreated then installs the adapter and the scroll listener that drives paging. When a
 * response arrives, loadData splits the whole list into chunks of PAGESIZE and shows the first
 * one. Each time the list is scrolled to its end, loadMoreData appends the next chunk. The fields
 * page and pageListDatas and the adapter are shared by these paths, and onDestroyView clears them.
 */
package com.dratavex.wlaa.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class NormalDoorStateFragment extends WlaaBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_content)
    RecyclerView recyclerViewContent;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout srRefresh;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    private DoorStateReclyerAdapter doorStateReclyerAdapter;
    /**
     * datas holds the whole last response, while pageDatas holds only what was first handed to the
     * adapter: the first chunk, or the whole list when it fits in one.
     */
    private List<EstateWifiStatusList> datas = new ArrayList<>();
    private List<EstateWifiStatusList> pageDatas = new ArrayList<>();
    /**
     * Index of the last chunk appended; the scroll listener raises it before each loadMoreData
     * call.
     */
    private int page = 0;
    private int PAGESIZE = 10;
    private int pageNum;
    private Unbinder unbinder;
    /**
     * Chunks of the last response in order, each at most PAGESIZE long; it stays empty when the
     * response fits in one chunk.
     */
    private List<List<EstateWifiStatusList>> pageListDatas = new CopyOnWriteArrayList<>();
    private GetEstateWifiStatusListRequest getEstateWifiStatusListRequest;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not taken from container.
        View view = View.inflate(getActivity(), R.layout.fragment_doorstate_normalayout, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        // The response handler uses doorStateReclyerAdapter, which is only created in
        // onViewCreated, so this relies on the reply arriving after onViewCreated has run.
        loadData(1);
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
        // Paging starts over, so the next load-more after the refresh asks for chunk 1.
        page = 0;
        loadData(1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewContent.setLayoutManager(layoutManager);
        recyclerViewContent.setHasFixedSize(true);
        doorStateReclyerAdapter = new DoorStateReclyerAdapter(getActivity());
        recyclerViewContent.setAdapter(doorStateReclyerAdapter);
        recyclerViewContent.addItemDecoration(new RecycleViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.main_color_tran_ee)));
        recyclerViewContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This fires only when scrolling stops with the adapter's last item visible and no
                // refresh running, so one fling to the bottom asks for one more chunk.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 1 == doorStateReclyerAdapter.getItemCount()
                        && !srRefresh.isRefreshing()) {
                    page++;
                    loadMoreData(page);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is allowed only while the first item is fully visible, so a
                // downward swipe in mid-list scrolls instead of refreshing.
                srRefresh.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0 ? true : false);
            }
        });

    }

    /**
     * 分页加载数据
     */
    private void loadData(int type) {
        String token = UserPreferences.getInstance().getUserToken();
        String typeStr = String.valueOf(type);
        getEstateWifiStatusListRequest = new GetEstateWifiStatusListRequest
                (getActivity(), token, typeStr);
        getEstateWifiStatusListRequest.start(new Response.Listener<List<EstateWifiStatusList>>() {
            @Override
            public void onResponse(List<EstateWifiStatusList> estateWifiStatusListList) {
                // Stops the spinner that onRefresh started; the null test covers the field having
                // been cleared by unbind.
                if (srRefresh != null && srRefresh.isRefreshing()) {
                    srRefresh.setRefreshing(false);
                }
                datas = estateWifiStatusListList;
                // Chunks from an earlier response are dropped before the new list is split.
                if (pageListDatas != null) {
                    pageListDatas.clear();
                }
                if (datas.size() > 0) {
                    int size = datas.size();
                    // For 25 entries pageNum is 25/10+1 = 3, and the loop gives chunks [0,10),
                    // [10,20) and [20,25).
                    if (size > PAGESIZE) {
                        pageNum = size / PAGESIZE + 1;
                        for (int i = 0; i < pageNum; i++) {
                            int fromIndex = i * PAGESIZE;
                            int toIndex = Math.min(size, (i + 1) * PAGESIZE);
                            // subList returns a view backed by datas, so the chunks share its
                            // elements instead of copying them.
                            List<EstateWifiStatusList> pageData = datas.subList(fromIndex, toIndex);
                            pageListDatas.add(pageData);
                            // For 20 entries pageNum is also 3, but toIndex reaches 20 after the
                            // second chunk, so no empty third chunk is added.
                            if (toIndex == size) {
                                break;
                            }
                        }
                        pageDatas = pageListDatas.get(0);
                        // Clearing first replaces whatever an earlier load left in the adapter.
                        doorStateReclyerAdapter.clearData();
                        doorStateReclyerAdapter.addDatas(pageDatas);
                    } else {
                        // With at most PAGESIZE entries the list is shown whole and pageListDatas
                        // stays empty, so any load-more call hits the end-of-list message.
                        pageDatas = datas;
                        doorStateReclyerAdapter.setDatas(pageDatas);
                    }
                    llNodata.setVisibility(View.GONE);
                } else {
                    // An empty response still resets the adapter, so old rows vanish behind the
                    // no-data view.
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

    /**
     * 加载更多数据
     */
    private void loadMoreData(int page) {
        // Chunks are counted from 0: with 3 chunks, indices 0 to 2 are valid, and page 3 gets the
        // end-of-list toast instead of an out-of-range get.
        if (page > pageListDatas.size() - 1) {
            ToastUtil.showShort(getString(R.string.load_more_text));
            return;
        }
        doorStateReclyerAdapter.addDatas(pageListDatas.get(page));
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound view fields, so any code that runs afterwards sees srRefresh
        // and the other views as null.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
        doorStateReclyerAdapter.clearData();
        datas = null;
        pageListDatas.clear();
        pageDatas = null;
        // A view made anew shows the first chunk again, so paging restarts there.
        page = 0;
        // The field was set by the loadData call in onCreateView, and the pending request is
        // cancelled along with the view.
        getEstateWifiStatusListRequest.cancel();
    }
}
