/*
 * 报警解除 screen listing alarms still in progress and letting each be released. The first load comes
 * from onResume, which runs after onCreate and resets to page 1, as does every later return to the
 * screen. Each page loaded is appended to datas, and the adapter is refilled with all of datas. A
 * release from a row's button sends the alarm id and, on success, reloads from page 1 so the
 * released alarm disappears. onDestroy cancels whichever requests were started.
 */
package com.dratavex.wlaa.ui.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.AlarmReleaseAdapter;
import com.dratavex.wlaa.api.InAlarmRequest;
import com.dratavex.wlaa.api.ReleaseAlarmRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.InAlarm;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警解除: the alarms in progress, 10 per page, page 1 again on every resume and after each
 * release, so the list matches the server's.
 */
public class AlarmReleaseActivity extends WlaaBaseActivity {

    private View llNoData;
    private AlarmReleaseAdapter adapter;
    /**
     * The rows shown, kept here because the adapter copies them.
     */
    private List<InAlarm> datas = new ArrayList<>();
    /**
     * 1-based page; a failed load of a later page moves it back one.
     */
    private int page = 1;
    private InAlarmRequest inAlarmRequest;
    private ReleaseAlarmRequest releaseAlarmRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_release);
        ((TextView) findViewById(R.id.tv_title)).setText("报警解除");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llNoData = findViewById(R.id.ll_no_data);
        adapter = new AlarmReleaseAdapter(this);
        // A row's release button hands its alarm id here; the release request is sent without any
        // confirmation.
        adapter.setReleaseAlarmLIstener(new AlarmReleaseAdapter.ReleaseAlarmLIstener() {
            @Override
            public void release(int alarmId) {
                releaseAlarm(alarmId);
            }
        });
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Scrolling stopped on the last row: the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    page++;
                    loadData();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show as well, so this is where the initial load happens.
        page = 1;
        loadData();
    }

    private void loadData() {
        inAlarmRequest = new InAlarmRequest(this, page);
        inAlarmRequest.start(getString(R.string.text_loading), new Response.Listener<List<InAlarm>>() {
            @Override
            public void onResponse(List<InAlarm> response) {
                // Page 1 empties the kept rows so a reload does not duplicate them.
                if (page == 1) {
                    datas.clear();
                    llNoData.setVisibility(response.size() == 0 ? View.VISIBLE : View.GONE);
                } else if (response.size() == 0) {
                    ToastUtil.showShort(getString(R.string.load_more_text));
                    // Returning skips the refill so the rows already shown stay as they are.
                    return;
                }
                // The adapter is cleared and given the whole kept list, so it always mirrors
                // datas.
                datas.addAll(response);
                adapter.clearData();
                adapter.addDatas(datas);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Undoing the increment makes the next scroll ask for the same page again: a
                // failure on page 3 leaves page at 2, and the next scroll asks for 3. Page 1 is
                // never lowered.
                if (page > 1) {
                    page--;
                }
                ToastUtil.showShort(error.getMessage());
            }
        });
    }

    private void releaseAlarm(final int alarmId) {
        releaseAlarmRequest = new ReleaseAlarmRequest(this, alarmId);
        releaseAlarmRequest.start("解除中...", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ToastUtil.showShort("解除成功");
                // Reloading from page 1 replaces the whole list with what the server still has in
                // progress.
                page = 1;
                loadData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(error.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request field is null until its first use, hence the checks.
        if (inAlarmRequest != null) {
            inAlarmRequest.cancel();
        }
        if (releaseAlarmRequest != null) {
            releaseAlarmRequest.cancel();
        }
    }
}
