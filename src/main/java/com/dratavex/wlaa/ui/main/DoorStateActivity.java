/*
 * Shows door-state counts as three tabbed pages, each page a fragment, under a custom tab strip
 * that sits above a ViewPager. onCreate starts a count request through initData and sets up the
 * refresh controls in initView. On success, setdata refills indicatorList with a new fragment per
 * page, attaches the pager adapter, and then initMagicIndicator builds tab views from the same
 * list. On failure an error panel with a retry button appears and pull-to-refresh stays on. After
 * a success, pull-to-refresh is turned off, and a double tap on the title refreshes the fragment
 * of the visible page instead.
 */
package com.dratavex.wlaa.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.DoorStatePagerAdapter;
import com.dratavex.wlaa.api.GetEstateWifiCountRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.DoorStateMagicIndicatorInfo;
import com.dratavex.wlaa.bean.EstateWifiCount;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.DoubleClickListener;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class DoorStateActivity extends WlaaBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout srRefresh;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    private Unbinder unbinder;

    /**
     * Tab titles in page order; the length sets how many pages setdata builds and how many tabs
     * the navigator adapter reports.
     */
    private String[] mTitles = new String[]{"正常", "异常", "报警"};
    /**
     * Filled by setdata, passed to mPagerAdapter, and read by index when initMagicIndicator builds
     * each tab.
     */
    private List<DoorStateMagicIndicatorInfo> indicatorList = new ArrayList<>();
    private DoorStatePagerAdapter mPagerAdapter = new DoorStatePagerAdapter(getSupportFragmentManager(), indicatorList);
    private GetEstateWifiCountRequest getEstateWifiCountRequest;
    /**
     * Written when a tab is clicked; the title's double tap uses the pager's current item instead.
     */
    private int currentIndex = 0;

    /**
     * Fragments from the latest successful load, replaced on every load, so the title's double tap
     * can call onRefresh on the page on screen.
     */
    private NormalDoorStateFragment normalDoorStateFragment;
    private ErrorDoorStateFragment errorDoorStateFragment;
    private AlarmDoorStateFragment alarmDoorStateFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doorstate);
        unbinder = ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.doorstate_title);
        tvTitle.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick() {
                // Refreshes the fragment of the page on screen, however it was reached. These
                // fields are null until the first successful load, when there is none to refresh.
                if (normalDoorStateFragment == null) {
                    return;
                }
                // Page indexes follow mTitles order: 0 is the first title, 1 the second and 2 the
                // third.
                switch (mViewPager.getCurrentItem()) {
                    case 0:
                        normalDoorStateFragment.onRefresh();
                        break;
                    case 1:
                        errorDoorStateFragment.onRefresh();
                        break;
                    case 2:
                        alarmDoorStateFragment.onRefresh();
                        break;
                }
            }
        });
        // Starting state: error panel hidden, its button inert, and pull-to-refresh allowed while
        // the load begun in onCreate runs.
        llError.setVisibility(View.GONE);
        btnRefresh.setClickable(false);
        srRefresh.setEnabled(true);
        srRefresh.setColorSchemeResources(R.color.colorAccent);
        srRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        // Shows the spinner for the load already started; the callbacks arrive later on the main
        // thread and turn it off.
        srRefresh.setRefreshing(true);
    }

    private void initData() {
        String userToken = UserPreferences.getInstance().getUserToken();
        // A new request on each call; onDestroy cancels the request held in this field.
        getEstateWifiCountRequest = new GetEstateWifiCountRequest(DoorStateActivity.this, userToken);

        getEstateWifiCountRequest.start(new Response.Listener<EstateWifiCount>() {
            @Override
            public void onResponse(EstateWifiCount response) {
                // Success hides the error panel, stops the spinner and disables pull-to-refresh,
                // so later refreshes go through the title's double tap on a page.
                llError.setVisibility(View.GONE);
                btnRefresh.setClickable(false);
                srRefresh.setRefreshing(false);
                srRefresh.setEnabled(false);
                setdata(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure leaves pull-to-refresh enabled and shows the panel whose button calls
                // initData again, so either gesture retries.
                srRefresh.setRefreshing(false);
                srRefresh.setEnabled(true);
                ToastUtil.showShort(getString(R.string.refresh_error));
                llError.setVisibility(View.VISIBLE);
                btnRefresh.setClickable(true);
            }
        });
    }

    /**
     * The retry button is clickable only while the error panel is shown after a failed load.
     */
    @OnClick(R.id.btn_refresh)
    public void onViewClicked() {
        initData();
    }

    private void setdata(EstateWifiCount response) {
        // Clearing first keeps a reload from stacking new pages on old ones; every load makes
        // three new fragments.
        indicatorList.clear();
        for (int i = 0; i < mTitles.length; i++) {
            if (i == 0) {
                normalDoorStateFragment = new NormalDoorStateFragment();
                indicatorList.add(0, new DoorStateMagicIndicatorInfo(response.aImg, mTitles[0], response.aCount, normalDoorStateFragment));
            } else if (i == 1) {
                errorDoorStateFragment = new ErrorDoorStateFragment();
                // The second page takes the response's c fields and the third page its b fields,
                // so the letters do not follow page order.
                indicatorList.add(1, new DoorStateMagicIndicatorInfo(response.cImg, mTitles[1], response.cCount, errorDoorStateFragment));
            } else if (i == 2) {
                alarmDoorStateFragment = new AlarmDoorStateFragment();
                indicatorList.add(2, new DoorStateMagicIndicatorInfo(response.bImg, mTitles[2], response.bCount, alarmDoorStateFragment));
            }
        }

        // An offscreen limit equal to the page count keeps all three page fragments in place while
        // the user switches pages.
        mViewPager.setOffscreenPageLimit(indicatorList.size());
        // Setting the adapter again makes the pager rebuild its pages from the refilled list.
        mViewPager.setAdapter(mPagerAdapter);
        // Tabs are built only after the list is filled, because getTitleView reads list entries by
        // index.
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the three tabs across the full width, and the indicator line is
        // drawn above the titles.
        navigator.setAdjustMode(true);
        navigator.setIndicatorOnTop(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Each tab is a custom layout filled from the list entry at its index: an icon
                // loaded with Glide, the state text, and the count with a "个" suffix; for example,
                // tvNum 5 shows "5个".
                View customLayout = LayoutInflater.from(context).inflate(R.layout.indicator_door_state_top_layouyt, null);
                final ImageView imgIc = (ImageView) customLayout.findViewById(R.id.img_ic);
                final TextView tvState = (TextView) customLayout.findViewById(R.id.tv_state);
                final TextView tvNum = (TextView) customLayout.findViewById(R.id.tv_num);
                Glide.with(context).load(indicatorList.get(index).imgIc).into(imgIc);
                tvState.setText(indicatorList.get(index).tvState);
                tvNum.setText(String.format("%s个", indicatorList.get(index).tvNum));
                commonPagerTitleView.setContentView(customLayout);

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tab click moves the pager to that page and records the index in
                        // currentIndex.
                        mViewPager.setCurrentItem(index);
                        currentIndex = index;
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // parseColor reads eight hex digits as alpha followed by red, green and blue, so
                // the line is drawn partly transparent.
                indicator.setColors(Color.parseColor("#885b8efa"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // The divider settings are applied after the first setNavigator call attaches the
        // navigator to the indicator.
        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.line_divider));
        magicIndicator.setNavigator(navigator);
        // Linking the pager to the tab strip makes the indicator line follow swipes as well as tab
        // clicks.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the view fields to null; cancelling the request then keeps its callbacks,
        // which use those views, from being delivered.
        if (unbinder != null) {
            unbinder.unbind();
        }
        getEstateWifiCountRequest.cancel();
    }
}
