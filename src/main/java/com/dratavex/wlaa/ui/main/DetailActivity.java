/*
 * Shows one unit's security counts, fetched for the "unitId" extra of the launching intent, and
 * lets each count card open its own list screen. onCreate binds the views, starts a load through
 * initData and then sets up pull-to-refresh in initView. Each load builds a new request; its
 * success callback stores the response in mUnitSecurityInfo and hands it to setdata, which picks
 * the visible cards from wifitype. onViewClicked reads wifiId from that stored response to launch
 * the matching activity, and onDestroy releases the bindings and cancels the request.
 */
package com.dratavex.wlaa.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.api.GetUnitSecurityInfoRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.UnitSecurityInfo;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.ui.message.UnitUserPropActivity;
import com.dratavex.wlaa.utils.ToastUtil;

public class DetailActivity extends WlaaBaseActivity {

    @BindView(R.id.fabuBack)
    ImageView fabuBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_unitcount_data)
    TextView tvUnitcountData;
    @BindView(R.id.cv_unitcount)
    CardView crUnitcount;
    @BindView(R.id.tv_registcount_data)
    TextView tvRegistcountData;
    @BindView(R.id.cv_registcount)
    CardView crRegistcount;
    @BindView(R.id.tv_yesterday_active_count_data)
    TextView tvYesterdayActiveCountData;
    @BindView(R.id.cv_yesterday_active_count)
    CardView crYesterdayActiveCount;
    @BindView(R.id.tv_yesterday_count_data)
    TextView tvYesterdayCountData;
    @BindView(R.id.cv_yesterday_count)
    CardView crYesterdayCount;
    @BindView(R.id.tv_visit_count_data)
    TextView tvVisitCountData;
    @BindView(R.id.cv_visit_count)
    CardView crVisitCount;
    @BindView(R.id.tv_alarm_count_data)
    TextView tvAlarmCountData;
    @BindView(R.id.cv_alarm_count)
    CardView crAlarmCount;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout srRefresh;

    private Unbinder unbinder;
    /**
     * Replaced on every initData call; onDestroy cancels the request held here at that time.
     */
    private GetUnitSecurityInfoRequest getUnitSecurityInfoRequest;
    /**
     * Read once in onCreate and sent with every request initData builds, including pull-to-refresh
     * reloads.
     */
    private String unitId;
    /**
     * Last successful response; the card clicks in onViewClicked take their wifiId from it, so it
     * stays null until a load succeeds.
     */
    private UnitSecurityInfo mUnitSecurityInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Binding has to happen before any annotated field is used; tvTitle is used on the next
        // lines.
        unbinder = ButterKnife.bind(this);
        unitId = getIntent().getStringExtra("unitId");
        // Shown only until a successful response replaces it with wifiName in setdata.
        tvTitle.setText("单元名称");
        // initData runs before initView, yet the spinner turned on in initView is still cleared,
        // because the request callbacks run later on the main thread, after onCreate returns.
        initData();
        initView();
    }

    private void initView() {
        srRefresh.setColorSchemeResources(R.color.colorAccent);
        // A pull reruns initData, which builds a fresh request with the current token.
        srRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        srRefresh.setRefreshing(true);
    }

    private void initData() {
        // The token is read on each load, so a refresh uses whatever token is stored at that
        // moment.
        String userToken = UserPreferences.getInstance().getUserToken();
        getUnitSecurityInfoRequest = new GetUnitSecurityInfoRequest(DetailActivity.this, userToken, unitId);

        getUnitSecurityInfoRequest.start(new Response.Listener<UnitSecurityInfo>() {
            @Override
            public void onResponse(UnitSecurityInfo response) {
                srRefresh.setRefreshing(false);
                // Stored before setdata so that card clicks from now on can read its wifiId.
                mUnitSecurityInfo = response;
                setdata(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                srRefresh.setRefreshing(false);
                // On failure the screen keeps the previous counts and mUnitSecurityInfo keeps the
                // previous response.
                ToastUtil.showShort(getString(R.string.refresh_error));
            }
        });
    }

    private void setdata(UnitSecurityInfo response) {
        tvTitle.setText(response.wifiName);
        // wifitype 0 shows all six cards with their counts. wifitype 1 hides the household cards
        // and fills only the last three. Any other value leaves visibility and texts as the layout
        // or the last load set them. Example: wifitype 1 with yesterdayInOutNum 12 shows "12次" on
        // the yesterday card, and the unit, registration and active cards are gone.
        if (0 == response.wifitype) {
            crUnitcount.setVisibility(View.VISIBLE);
            crRegistcount.setVisibility(View.VISIBLE);
            crYesterdayActiveCount.setVisibility(View.VISIBLE);
            crYesterdayCount.setVisibility(View.VISIBLE);
            crVisitCount.setVisibility(View.VISIBLE);
            crAlarmCount.setVisibility(View.VISIBLE);
            // Household counts get the "户" suffix and event counts get "次"; for example, roomNum
            // 40 shows "40户".
            tvUnitcountData.setText(response.roomNum + "户");
            tvRegistcountData.setText(response.registerNum + "户");
            tvYesterdayActiveCountData.setText(response.yesterdayPopNum + "户");
            tvYesterdayCountData.setText(response.yesterdayInOutNum + "次");
            tvVisitCountData.setText(response.todayVisiterNum + "次");
            tvAlarmCountData.setText(response.todayAlarmNum + "次");
        } else if (1 == response.wifitype) {
            crUnitcount.setVisibility(View.GONE);
            crRegistcount.setVisibility(View.GONE);
            crYesterdayActiveCount.setVisibility(View.GONE);
            crYesterdayCount.setVisibility(View.VISIBLE);
            crVisitCount.setVisibility(View.VISIBLE);
            crAlarmCount.setVisibility(View.VISIBLE);
            tvYesterdayCountData.setText(response.yesterdayInOutNum + "次");
            tvVisitCountData.setText(response.todayVisiterNum + "次");
            tvAlarmCountData.setText(response.todayAlarmNum + "次");
        }

    }

    /**
     * All six cards route here. The switch on the view id picks the target screen, and every
     * branch passes the stored response's wifiId as the "wifiId" extra. The registration card
     * opens UnitUserPropActivity from the message package rather than a screen in this package.
     */
    @OnClick({R.id.cv_yesterday_count, R.id.cv_unitcount, R.id.cv_registcount, R.id.cv_yesterday_active_count, R.id.cv_visit_count, R.id.cv_alarm_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_yesterday_count://昨日进出据点次数
                Intent yesterdayCountIntent = new Intent(this, YesterdayCountActivity.class);
                yesterdayCountIntent.putExtra("wifiId", mUnitSecurityInfo.wifiId);
                startActivity(yesterdayCountIntent);
                break;
            case R.id.cv_unitcount://单元户数
                Intent unitCountIntent = new Intent(this, UnitCountActivity.class);
                unitCountIntent.putExtra("wifiId", mUnitSecurityInfo.wifiId);
                startActivity(unitCountIntent);
                break;
            case R.id.cv_registcount://注册户数
                Intent registeredIntent = new Intent(this, UnitUserPropActivity.class);
                registeredIntent.putExtra("wifiId", mUnitSecurityInfo.wifiId);
                startActivity(registeredIntent);
                break;
            case R.id.cv_yesterday_active_count://昨日活跃户数
                Intent yesterdayActiveIntent = new Intent(this, YesterdayActiveCountActivity.class);
                yesterdayActiveIntent.putExtra("wifiId", mUnitSecurityInfo.wifiId);
                startActivity(yesterdayActiveIntent);
                break;
            case R.id.cv_visit_count://今日访客
                Intent visitCountIntent = new Intent(this, VisitCountActivity.class);
                visitCountIntent.putExtra("wifiId", mUnitSecurityInfo.wifiId);
                startActivity(visitCountIntent);
                break;
            case R.id.cv_alarm_count://今日报警
                Intent alarmCountIntent = new Intent(this, AlarmCountActivity.class);
                alarmCountIntent.putExtra("wifiId", mUnitSecurityInfo.wifiId);
                startActivity(alarmCountIntent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound view fields to null. Cancelling the request then stops its
        // callbacks, which use those fields, from being delivered.
        if (unbinder != null) {
            unbinder.unbind();
        }
        getUnitSecurityInfoRequest.cancel();
    }
}
