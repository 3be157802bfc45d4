/*
 * Shows how a unit's households divide between residents and tenants, as text counts and a pie
 * chart. onCreate binds the views, reads the wifiId extra, configures the chart, and then requests
 * the counts with the user token. setData fills the labels and the total, builds one pie entry per
 * non-zero count, and picks a color list that matches the entries that remain.
 */
package com.dratavex.wlaa.ui.message;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.api.GetUnitPersonPercentRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.UnitPersonPercent;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.ToastUtil;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;

/**
 * 单元用户属性
 */
public class UnitUserPropActivity extends WlaaBaseActivity implements OnChartValueSelectedListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_apply_num)
    TextView tvApplyNum;
    @BindView(R.id.chart)
    PieChart chart;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_rent)
    TextView tvRent;
    @BindView(R.id.legend_layout)
    LinearLayout legendLayout;


    /**
     * Read from the "wifiId" intent extra and sent with the request.
     */
    private String wifiId;
    private Unbinder unbinder;
    /**
     * Indexed in the same order as the per array in setData: 0 for residents and 1 for tenants.
     */
    protected String[] mPartieLabel = new String[]{"住户", "租客"};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unituserprop);
        unbinder = ButterKnife.bind(this);
        wifiId = getIntent().getStringExtra("wifiId");
        initView();
        // initView runs first so the chart is configured before the response can call setData.
        initData();
    }

    private void initData() {
        String token = UserPreferences.getInstance().getUserToken();
        GetUnitPersonPercentRequest request = new GetUnitPersonPercentRequest(this, token, wifiId);
        request.start(getResources().getString(R.string.text_loading), new Response.Listener<UnitPersonPercent>() {
            @Override
            public void onResponse(UnitPersonPercent response) {
                // 2 is the number of categories, matching the length of per and mPartieLabel; a
                // larger value would index past both arrays.
                setData(2, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(error.getMessage());
            }
        });
    }

    private void initView() {
        tvTitle.setText(R.string.unituserprop_title);
        initChart();
    }

    private void initChart() {
        chart.setDrawHoleEnabled(true);
        chart.getDescription().setEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);    //饼状图位置偏移
        chart.setDrawHoleEnabled(true);
        // The Y animation starts here, before any data is set.
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad); //设置图表动画效果

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//显示位置靠底部
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);//水平居左显示
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(true);
        l.setXOffset(10f);
        l.setYOffset(20f);
        l.setForm(Legend.LegendForm.LINE);
        l.setFormSize(20f);
        // While the legend is disabled, the settings above have no visible effect.
        l.setEnabled(false);
    }


    private void setData(int count, UnitPersonPercent unitPersonPercent) {
        tvUser.setText(String.format("%s户", unitPersonPercent.userCount));
        tvRent.setText(String.format("%s户", unitPersonPercent.rentCount));
        // The total is the sum of both counts; for example, 8 residents and 2 tenants show 10.
        tvApplyNum.setText(String.valueOf(unitPersonPercent.userCount + unitPersonPercent.rentCount));
        //占比
        float per[] = {unitPersonPercent.userCount, unitPersonPercent.rentCount};

        ArrayList<PieEntry> entries = new ArrayList<>();
        //每一个PieEntry代表一组数据，为0的不添加
        for (int i = 0; i < count; i++) {
            // Zero counts are skipped so no empty slice is drawn; for example, 5 and 0 give a
            // single resident entry.
            float mult = per[i];
            if (mult == 0)
                continue;
            String type = mPartieLabel[i];
            entries.add(new PieEntry(mult, type));
        }
        PieDataSet pieDataSet = new PieDataSet(entries, "参数说明");
        pieDataSet.setSliceSpace(3f);//设置个饼状图之间的距离
        pieDataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();

        // The colors must line up with the entries left after skipping zeros; for example, per =
        // {0, 3} gives the tenant entry only, and the tenant color only. When both counts are 0,
        // the first branch applies and there are no entries.
        if (per[1] == 0) {
            colors.add(Color.parseColor("#6ba4f9"));
        } else if (per[0] == 0) {
            colors.add(Color.parseColor("#9bbcff"));
        } else {
            colors.add(Color.parseColor("#6ba4f9"));
            colors.add(Color.parseColor("#9bbcff"));
        }
        pieDataSet.setColors(colors);

        PieData data = new PieData(pieDataSet);
        data.setValueFormatter(new PercentFormatter());//value格式化成百分比
        data.setValueTextSize(11f);//设置百分比字体大小
        // Transparent text hides the percentage labels on the slices.
        data.setValueTextColor(Color.TRANSPARENT);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);
        // Redraws the chart with the new data.
        chart.invalidate();
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before binding set unbinder.
        if (unbinder != null) unbinder.unbind();
    }
}
