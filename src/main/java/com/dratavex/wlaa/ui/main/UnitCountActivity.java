/*
 * 单元户数 screen showing the rooms of one unit, with one tab per authorization type. onCreate builds
 * one TypeFragment per entry of TYPES, each given the type and the unit's wifiId as arguments, and
 * names the tabs from TITLES by index. Each TypeFragment loads its rooms page by page: page 1 on
 * creation and on pull-to-refresh replaces the list, and each stop of scrolling at the last row
 * asks for the next page and appends it. An empty page 1 shows the no-data view, while an empty
 * later page only shows a toast.
 */
package com.dratavex.wlaa.ui.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.UnitCountPagerAdapter;
import com.dratavex.wlaa.adapter.UnitCountReclyerAdapter;
import com.dratavex.wlaa.api.GetRoomAuthPersonListRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.base.WlaaBaseFragment;
import com.dratavex.wlaa.bean.RoomAuthPersonList;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单元户数: the unit's rooms (extra wifiId) in one tab per type, "1" authorized and "0" not, the
 * codes of RoomAuthPersonList.authType.
 */
public class UnitCountActivity extends WlaaBaseActivity {

    /**
     * Index-aligned with TYPES: tab i is titled TITLES[i] and lists rooms of type TYPES[i], so
     * both arrays must keep the same length and order.
     */
    private static final String[] TITLES = {"已授权", "未授权"};
    private static final String[] TYPES = {"1", "0"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_count);
        ((TextView) findViewById(R.id.tv_title)).setText("单元户数");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        for (String type : TYPES) {
            // Every page gets the same wifiId extra; only the type differs.
            fragments.add(TypeFragment.newInstance(type, getIntent().getStringExtra("wifiId")));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new UnitCountPagerAdapter(getSupportFragmentManager(), fragments));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // The pager adapter has no page titles, so the tabs are named here.
        for (int i = 0; i < TITLES.length; i++) {
            // getTabAt(i) relies on setupWithViewPager having made one tab per fragment, so TITLES
            // must not be longer than TYPES.
            tabLayout.getTabAt(i).setText(TITLES[i]);
        }
    }

    /**
     * The rooms of one type, 10 per page, with pull-to-refresh and the next page at the end.
     */
    public static class TypeFragment extends WlaaBaseFragment {

        private SwipeRefreshLayout srlList;
        private View llNoData;
        private UnitCountReclyerAdapter adapter;
        /**
         * 1-based page number sent with every request; refresh and a new view reset it to 1.
         */
        private int page = 1;
        private GetRoomAuthPersonListRequest request;

        /**
         * Passing the values as arguments keeps them available when the framework recreates the
         * fragment.
         */
        static TypeFragment newInstance(String type, String wifiId) {
            Bundle args = new Bundle();
            args.putString("type", type);
            args.putString("wifiId", wifiId);
            TypeFragment fragment = new TypeFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_list, container, false);
            llNoData = view.findViewById(R.id.ll_no_data);
            srlList = (SwipeRefreshLayout) view.findViewById(R.id.srl_list);
            srlList.setColorSchemeResources(R.color.colorAccent);
            srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull always starts over from page 1, which replaces the list instead of
                    // appending.
                    page = 1;
                    loadData();
                }
            });
            adapter = new UnitCountReclyerAdapter(getActivity());
            RecyclerView rvList = (RecyclerView) view.findViewById(R.id.rv_list);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rvList.setLayoutManager(layoutManager);
            rvList.setAdapter(adapter);
            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Scrolling stopped on the last row while no refresh runs: the next page.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !srlList.isRefreshing()
                            && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                        page++;
                        loadData();
                    }
                }
            });
            // The pager can rebuild this view while the fragment object, and its page field,
            // survive, so paging restarts here.
            page = 1;
            loadData();
            return view;
        }

        private void loadData() {
            // The page size of 10 and the page number go to the request as strings.
            request = new GetRoomAuthPersonListRequest(getActivity(), UserPreferences.getInstance().getUserToken(),
                    getArguments().getString("type"), getArguments().getString("wifiId"), "10", page + "");
            request.start(new Response.Listener<List<RoomAuthPersonList>>() {
                @Override
                public void onResponse(List<RoomAuthPersonList> response) {
                    // Clears the spinner for both a pull and a load of the next page.
                    srlList.setRefreshing(false);
                    if (page == 1) {
                        adapter.setDatas(response);
                        // Only page 1 decides the no-data view, because later pages just extend a
                        // list that already has rows.
                        llNoData.setVisibility(response.size() == 0 ? View.VISIBLE : View.GONE);
                    } else if (response.size() == 0) {
                        ToastUtil.showShort(getString(R.string.load_more_text));
                    } else {
                        // A non-empty later page is appended after the rows already shown.
                        adapter.addDatas(response);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    srlList.setRefreshing(false);
                    ToastUtil.showShort(error.getMessage());
                }
            });
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // request is set by the loadData call in onCreateView, so it is not null here.
            request.cancel();
        }
    }
}
