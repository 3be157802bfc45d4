/*
 * Fills three lists on one screen from three requests: open door alarms, alarm messages and
 * unhandled warnings. onCreate builds the adapters and binds each one to its RecyclerView.
 * onResume sends the door alarm request and then calls loadWarns, which sends the other two
 * requests. Handling a warning sends a removal request for its id and, on success, calls loadWarns
 * again. Every request reports failure through the shared errorListener, and the latest request of
 * each kind is kept in a field so that onDestroy can cancel it.
 */
package com.dratavex.wlaa.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.AlarmAdapter;
import com.dratavex.wlaa.adapter.DoorAlarmReclyerAdapter;
import com.dratavex.wlaa.adapter.JusticeWarnUnhandledAdapter;
import com.dratavex.wlaa.api.AlarmListWithoutPageRequest;
import com.dratavex.wlaa.api.GetEstateAlarmListWithoutPageRequest;
import com.dratavex.wlaa.api.JusticeWarnUnhandledListRequest;
import com.dratavex.wlaa.api.RemoveJusticeWarnRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.Alarm;
import com.dratavex.wlaa.bean.EstateAlarmList;
import com.dratavex.wlaa.bean.JusticeWarnUnhandled;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.ToastUtil;

import java.util.List;

/**
 * 门禁报警: the open door alarms, the alarm messages and the unhandled warnings, each reloaded on
 * every resume so an alarm closed on another screen is gone on return.
 */
public class DoorAlarmForQualityActivity extends WlaaBaseActivity {

    /**
     * All three adapters are created in onCreate and bound to their lists before any request can
     * deliver rows.
     */
    private DoorAlarmReclyerAdapter doorAlarmAdapter;
    private AlarmAdapter alarmAdapter;
    private JusticeWarnUnhandledAdapter warnAdapter;
    /**
     * Each field holds only the latest request of its kind; a new load replaces the reference
     * without cancelling the one before it.
     */
    private GetEstateAlarmListWithoutPageRequest doorAlarmRequest;
    private AlarmListWithoutPageRequest alarmRequest;
    private JusticeWarnUnhandledListRequest warnRequest;
    private RemoveJusticeWarnRequest removeWarnRequest;

    /**
     * Every request here shares this listener. A failure only toasts Volley's message and leaves
     * the lists showing their previous rows.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtil.showShort(error.getMessage());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_alarm_for_quality);
        ((TextView) findViewById(R.id.tv_title)).setText("门禁报警");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right-hand title text opens the close history screen.
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, CloseDoorHistoryActivity.class));
            }
        });
        doorAlarmAdapter = new DoorAlarmReclyerAdapter(this);
        alarmAdapter = new AlarmAdapter(this);
        warnAdapter = new JusticeWarnUnhandledAdapter();
        // Handling one warning: removeWarnRequest deletes it by item.id. Only on success do both
        // warning lists reload through loadWarns; the door alarm list is not reloaded.
        warnAdapter.setClickListener(new JusticeWarnUnhandledAdapter.ClickListener() {
            @Override
            public void deal(JusticeWarnUnhandled item) {
                removeWarnRequest = new RemoveJusticeWarnRequest(mActivity, item.id);
                removeWarnRequest.start("处理中...", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadWarns();
                    }
                }, errorListener);
            }
        });
        initList(R.id.rv_door_alarm, doorAlarmAdapter);
        initList(R.id.rv_alarm, alarmAdapter);
        initList(R.id.rv_warn, warnAdapter);
    }

    /**
     * All three lists get the same setup: a vertical LinearLayoutManager, then the adapter.
     */
    private void initList(int id, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = (RecyclerView) findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turned off so that the list does not pass its scrolls to an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type "0" asks for the open (not yet closed) door alarms, type "2" for the alarm messages.
        doorAlarmRequest = new GetEstateAlarmListWithoutPageRequest(this, UserPreferences.getInstance().getUserToken(), "0",
                UserPreferences.getInstance().getUserEstateId());
        doorAlarmRequest.start(new Response.Listener<List<EstateAlarmList>>() {
            @Override
            public void onResponse(List<EstateAlarmList> response) {
                doorAlarmAdapter.setDatas(response);
            }
        }, errorListener);
        loadWarns();
    }

    /**
     * Both lists that show the warnings: the alarm messages and the unhandled warnings.
     */
    private void loadWarns() {
        alarmRequest = new AlarmListWithoutPageRequest(this, "2");
        alarmRequest.start(new Response.Listener<Alarm>() {
            @Override
            public void onResponse(Alarm response) {
                // The rows come from the data member of the Alarm response, not from the response
                // itself.
                alarmAdapter.setDatas(response.data);
            }
        }, errorListener);
        warnRequest = new JusticeWarnUnhandledListRequest(this);
        warnRequest.start(new Response.Listener<List<JusticeWarnUnhandled>>() {
            @Override
            public void onResponse(List<JusticeWarnUnhandled> response) {
                // The unhandled warnings go to addData, while the other two lists use setDatas.
                warnAdapter.addData(response);
            }
        }, errorListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The three lists start together in onResume.
        if (doorAlarmRequest != null) {
            doorAlarmRequest.cancel();
            alarmRequest.cancel();
            warnRequest.cancel();
        }
        // Set only after a warning has been handled at least once.
        if (removeWarnRequest != null) {
            removeWarnRequest.cancel();
        }
    }
}
