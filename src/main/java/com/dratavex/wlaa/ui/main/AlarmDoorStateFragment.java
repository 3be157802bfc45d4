/*
 * Fetches the whole Wi-Fi status list with one request for status 2, then splits it in memory into
 * chunks of PAGESIZE items held in pageListDatas. The first chunk is shown, and each scroll to the
 * last row appends the next chunk from memory without a new request. page is the index of the last
 * chunk shown. A refresh and onDestroyView set it back to 0, and the scroll listener raises it. An
 * empty result shows the no-data view instead.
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

public class AlarmDoorStateFragment extends WlaaBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_content)
    RecyclerView recyclerViewContent;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout srRefresh;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    /**
     * datas is the full list from the last response, and pageDatas is the part first handed to the
     * adapter.
     */
    private List<EstateWifiStatusList> datas = new ArrayList<>();
    private List<EstateWifiStatusList> pageDatas = new ArrayList<>();
    private DoorStateReclyerAdapter doorStateReclyerAdapter;
    private GetEstateWifiStatusListRequest getEstateWifiStatusListRequest;
    private int page = 0;
    private int PAGESIZE = 10;
    private int pageNum;
    /**
     * Cleared and rebuilt on every successful response, and read by loadMoreData by index.
     */
    private List<List<EstateWifiStatusList>> pageListDatas = new CopyOnWriteArrayList<>();

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.fragment_doorstate_normalayout, null);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        // The same status value 2 is used on refresh, and it is sent as the string "2".
        loadData(2);
        return rootView;
    }

    private void initView() {
        srRefresh.setEnabled(true);
        srRefresh.setColorSchemeResources(R.color.colorAccent);
        srRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        srRefresh.setRefreshing(true);
        // Back to chunk 0, because the response puts only the first chunk into the adapter again.
        page = 0;
        loadData(2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置RecyclerView布局管理器为垂直布局
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewContent.setLayoutManager(layoutManager);
        //如果已知道高度在onCreate 或 onCreateView中添加recyclerview.setHaseFixedSize(true);
        recyclerViewContent.setHasFixedSize(true);
        //设置RecyceView适配器(自定义)
        doorStateReclyerAdapter = new DoorStateReclyerAdapter(getActivity());
        recyclerViewContent.setAdapter(doorStateReclyerAdapter);

        recyclerViewContent.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.main_color_tran_ee)));
        recyclerViewContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的ItemPosition
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = doorStateReclyerAdapter.getItemCount();
                    // With 10 rows shown, index 9 plus 1 equals the count 10, so chunk 1 is
                    // requested, unless a refresh spinner is showing.
                    if (lastVisibleItem + 1 == totalItemCount && !srRefresh.isRefreshing()) {
                        page += 1;
                        // Served from pageListDatas in memory, and no network call is made.
                        loadMoreData(page);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取第一个完全显示的ItemPosition
                int topRowVerticalPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                srRefresh.setEnabled(topRowVerticalPosition == 0);

            }
        });
    }

    /**
     * 获取wifi状态列表
     */
    private void loadData(int status) {
        String userToken = UserPreferences.getInstance().getUserToken();
        String statusStr = String.valueOf(status);
        getEstateWifiStatusListRequest = new GetEstateWifiStatusListRequest(getActivity(), userToken, statusStr);
        getEstateWifiStatusListRequest.start(new Response.Listener<List<EstateWifiStatusList>>() {
            @Override
            public void onResponse(List<EstateWifiStatusList> dataList) {
                if (srRefresh != null && srRefresh.isRefreshing()) {
                    srRefresh.setRefreshing(false);
                }

                datas = dataList;
                pageListDatas.clear();
                if (datas.size() > 0) {
                    int totalCount = datas.size();
                    List<EstateWifiStatusList> temp;
                    if (totalCount > PAGESIZE) {
                        // Example: 25 items give 25/10+1 = 3 chunks, which are [0,10), [10,20) and
                        // [20,25). With 20 items pageNum is also 3, but the break after [10,20)
                        // stops an empty third chunk from being added.
                        pageNum = totalCount / PAGESIZE + 1;
                        for (int i = 0; i < pageNum; i++) {
                            // subList returns views backed by datas. These stay valid because
                            // datas is only reassigned, never changed in place.
                            temp = datas.subList(i * PAGESIZE, Math.min(totalCount, PAGESIZE * (i + 1)));
                            pageListDatas.add(temp);
                            if (Math.min(totalCount, PAGESIZE * (i + 1)) == totalCount) {
                                break;
                            }
                        }
                        pageDatas = pageListDatas.get(0);
                        doorStateReclyerAdapter.clearData();
                        doorStateReclyerAdapter.addDatas(pageDatas);
                    } else {
                        // With 10 items or fewer, pageListDatas stays empty, so any scroll to the
                        // end calls loadMoreData(1). There 1 > -1, so only the toast shows.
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
            public void onErrorResponse(VolleyError volleyError) {
                srRefresh.setRefreshing(false);
                ToastUtil.showShort(R.string.refresh_error);
            }
        });
    }

    /**
     * 加载更多数据
     * @param page 要加载的页序号
     */
    private void loadMoreData(int page){
        // Past the last chunk only a toast shows, and page is not lowered, so every later scroll
        // to the end also lands here.
        if (page > pageListDatas.size() - 1) {
            ToastUtil.showShort(getString(R.string.load_more_text));
        } else {
            doorStateReclyerAdapter.addDatas(pageListDatas.get(page));
        }
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        doorStateReclyerAdapter.clearData();
        // Cancels only the latest request, which the fragment always assigns in onCreateView
        // before this point.
        getEstateWifiStatusListRequest.cancel();
        datas = null;
        // A view made anew shows the first chunk again, so paging restarts there.
        page = 0;

        // The parent's onDestroyView runs last, after the bindings, adapter data and request have
        // been released.
        super.onDestroyView();
    }
}
