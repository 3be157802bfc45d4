/*
 * Lets the user pick one unit and room for an IC card and hand it back to the caller. The first
 * tap on select loads the estate's unit and room list from the server, appends "单元" to any unit
 * name not already ending in it, caches the list in roomList and opens RoomPickerDialog; later
 * taps reuse the cache. The picked room is kept in mIcUnitRoom and shown in tvName, and confirming
 * returns it with RESULT_OK under the extra "icUnitRoom".
 */
package com.dratavex.wlaa.ui.message;

import android.content.Intent;
import android.os.Bundle;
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
import com.dratavex.wlaa.api.CardAuthEstateUnitAndRoomListRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.CardAuthEstateUnitAndRoom;
import com.dratavex.wlaa.bean.IcUnitRoom;
import com.dratavex.wlaa.utils.ToastUtil;
import com.dratavex.wlaa.view.RoomPickerDialog;

import java.util.List;

/**
 * ic添加钥匙
 */
public class IcCardAddActivity extends WlaaBaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    private RoomPickerDialog roomPickerDialog;

    /**
     * Null until a room is picked in the dialog.
     */
    private IcUnitRoom mIcUnitRoom;
    /**
     * Cached list; while null or empty, a tap on select fetches it again.
     */
    private List<CardAuthEstateUnitAndRoom> roomList;

    private Unbinder bind;

    @BindView(R.id.img_clear)
    ImageView imgClear;
    private CardAuthEstateUnitAndRoomListRequest roomListRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icacard_add);
        bind = ButterKnife.bind(this);
        tvTitle.setText("添加钥匙");
        tvRight.setText("确定添加");
    }


    @OnClick({R.id.img_clear, R.id.tv_select, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                break;
            case R.id.tv_select:
                if (roomList != null && roomList.size() > 0) {
                    showSelectDialog(roomList);
                } else {
                    getRoomList();
                }
                break;
            case R.id.tv_right:
                Intent intent = new Intent();
                // mIcUnitRoom may still be null here, and IcCardActivity ignores a null room.
                intent.putExtra("icUnitRoom", mIcUnitRoom);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
        if (roomPickerDialog != null) {
            roomPickerDialog.cancel();
        }
        if (roomListRequest != null) {
            roomListRequest.cancel();
        }
    }

    //获取所有单元
    private void getRoomList() {
        roomListRequest = new CardAuthEstateUnitAndRoomListRequest(this);
        roomListRequest.start(getString(R.string.text_loading),
                new Response.Listener<List<CardAuthEstateUnitAndRoom>>() {
                    @Override
                    public void onResponse(List<CardAuthEstateUnitAndRoom> units) {
                        // Names of under 2 characters always get the suffix: "3" becomes "3单元",
                        // "A" becomes "A单元", and "3单元" stays as it is.
                        for (CardAuthEstateUnitAndRoom unitAndRoom : units) {
                            if (!(unitAndRoom.unitName.length() >= 2 && unitAndRoom.unitName.
                                    substring(unitAndRoom.unitName.length() - 2, unitAndRoom.unitName.length()).equals("单元"))) {
                                unitAndRoom.unitName = unitAndRoom.unitName + "单元";
                            }
                        }
                        // The list is cached after renaming, so every unit is renamed once per
                        // load.
                        roomList = units;
                        showSelectDialog(roomList);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showShort(error.getMessage());
                    }
                });
    }

    private void showSelectDialog(List<CardAuthEstateUnitAndRoom> roomList) {
        // A new dialog is built on each call, and the field keeps only the latest one for
        // onDestroy to cancel.
        roomPickerDialog = new RoomPickerDialog(this);
        roomPickerDialog.setData(roomList);
        roomPickerDialog.show();
        roomPickerDialog.setOnSelectRoomListener(new RoomPickerDialog.OnSelectRoomListener() {
            @Override
            public void selectPosition(IcUnitRoom room) {
                // Shows unit, room number and "室" together, e.g. "3单元" and "101" give "3单元101室".
                tvName.setText(String.format("%s%s室", room.unitName, room.roomNumber));
                mIcUnitRoom = room;
            }
        });
    }
}
