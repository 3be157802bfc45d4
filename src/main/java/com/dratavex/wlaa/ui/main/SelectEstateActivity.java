/*
 * Lists the user's estates and lets the user pick one to switch to. initBase installs the adapter
 * and the item click handler, then fetches the list through ClickEstateRequest. Tapping an entry
 * sends a SelectEstateRequest; on success the returned estate is stored in UserPreferences and the
 * activity closes with RESULT_CODE. Both requests are kept in fields so onDestroy can cancel any
 * that is still pending.
 */
package com.dratavex.wlaa.ui.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.EstateAdapter;
import com.dratavex.wlaa.api.ClickEstateRequest;
import com.dratavex.wlaa.api.SelectEstateRequest;
import com.dratavex.wlaa.base.BaseActivity;
import com.dratavex.wlaa.bean.User;
import com.dratavex.wlaa.db.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class SelectEstateActivity extends BaseActivity {
    @BindView(R.id.lv_estate)
    ListView lvEstate;
    private EstateAdapter estateAdapter;
    private ClickEstateRequest clickEstateRequest;
    /**
     * Holds the fetched list so that a ListView position can be mapped back to its estate; it
     * matches the adapter because both receive the same single response.
     */
    private List<User.EstateList> estateList = new ArrayList<>();
    private final int RESULT_CODE = 200;
    private SelectEstateRequest selectEstateRequest;

    @Override
    public void initBase() {
        super.initBase();
        estateAdapter = new EstateAdapter(this);
        lvEstate.setAdapter(estateAdapter);
        lvEstate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An entry whose focus is "1" closes the screen without a request, and any other
                // entry sends its estateId to selectEstate.
                if (estateList.get(position).focus.equals("1")) {
                    finish();
                } else {
                    String estateId = estateList.get(position).estateId;
                    selectEstate(estateId);
                }
            }
        });
        requestEstateList();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_select_estate;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取小区列表
     */
    private void requestEstateList() {
        clickEstateRequest = new ClickEstateRequest(this);
        clickEstateRequest.start("数据加载中", new Response.Listener<List<User.EstateList>>() {
            @Override
            public void onResponse(List<User.EstateList> response) {
                // This list is kept for the click handler, and the adapter gets the same items
                // appended.
                estateList = response;
                estateAdapter.addData(response);
                estateAdapter.notifyDataSetChanged();
            }
        }, null);
    }

    /**
     * 请求切换小区
     */
    private void selectEstate(String estateId) {
        selectEstateRequest = new SelectEstateRequest(SelectEstateActivity.this, estateId);
        selectEstateRequest.start("数据加载中", new Response.Listener<User.EstateList>() {
            @Override
            public void onResponse(User.EstateList response) {
                UserPreferences.getInstance().saveUserEstateList(response);
                // The caller receives RESULT_CODE only after a successful switch; closing by back,
                // or by tapping an entry with focus "1", leaves the result as RESULT_CANCELED.
                setResult(RESULT_CODE);
                finish();
            }
        }, null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request is cancelled and then dropped, and the null tests cover requests that were
        // never started.
        if (clickEstateRequest != null) {
            clickEstateRequest.cancel();
            clickEstateRequest = null;
        }
        if (selectEstateRequest != null) {
            selectEstateRequest.cancel();
            selectEstateRequest = null;
        }
    }
}
