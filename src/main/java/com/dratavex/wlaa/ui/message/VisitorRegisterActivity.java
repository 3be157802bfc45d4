/*
 * Registers a visitor against a chosen room: it collects a phone number, a room and photos of both
 * sides of an ID card, then submits a record for a user of that room. Tapping the address loads
 * the unit and room list once and opens RoomPickerDialog, whose choice sets mRoom. Card photos are
 * taken in IdentityTakeActivity, and their results come back as IdentityCardEvent over EventBus,
 * setting isFrontOk or isBackOk and the cardholder's name, number and sex. Submit checks the
 * phone, the room and both sides, fetches the room's users into VisitorDialog, and that dialog's
 * confirm sends VisitorAddRequest, which finishes the screen on success. onResume shows saved
 * photo files, and onDestroy unregisters, cancels requests and resets the FileUtil file names.
 */
package com.dratavex.wlaa.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.api.ChoiceVisitorRequest;
import com.dratavex.wlaa.api.UnitAndRoomListRequest;
import com.dratavex.wlaa.api.VisitorAddRequest;
import com.dratavex.wlaa.base.WlaaBaseActivity;
import com.dratavex.wlaa.bean.CardAuthEstateUnitAndRoom;
import com.dratavex.wlaa.bean.IcUnitRoom;
import com.dratavex.wlaa.bean.IdentityCard;
import com.dratavex.wlaa.bean.Visitor;
import com.dratavex.wlaa.event.IdentityCardEvent;
import com.dratavex.wlaa.event.VisitorFaceEvent;
import com.dratavex.wlaa.utils.CommonUtil;
import com.dratavex.wlaa.utils.FileUtil;
import com.dratavex.wlaa.utils.ScreenUtils;
import com.dratavex.wlaa.utils.ToastUtil;
import com.dratavex.wlaa.view.RoomPickerDialog;
import com.dratavex.wlaa.view.VisitorDialog;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitorRegisterActivity extends WlaaBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_identity_front)
    ImageView ivFront;
    @BindView(R.id.iv_identity_reverse)
    ImageView ivReverse;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private RoomPickerDialog roomPickerDialog;
    private VisitorDialog visitorDialog;
    private UnitAndRoomListRequest roomListRequest;
    private VisitorAddRequest visitorAddRequest;
    private ChoiceVisitorRequest visitorRequest;
    /**
     * Set only by the room picker; checkParams refuses photo taking and submit while it is null.
     */
    private IcUnitRoom mRoom;
    /**
     * Cached after the first successful load, so later taps on the address reopen the picker
     * without another request.
     */
    private List<CardAuthEstateUnitAndRoom> roomList;
    /**
     * Each flag is set only by an IdentityCardEvent for that side and is never cleared on this
     * screen.
     */
    private boolean isFrontOk, isBackOk;
    /**
     * userName, sex and idCardNumber come from the front-side card event; userId is filled when
     * the visitor dialog is confirmed.
     */
    private String userId, userName, sex, idCardNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_register);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so card and face events reach this screen for
        // its whole lifetime.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        LinearLayout.LayoutParams lpFront = (LinearLayout.LayoutParams) ivFront.getLayoutParams();
        LinearLayout.LayoutParams lpReverse = (LinearLayout.LayoutParams) ivReverse.getLayoutParams();
        // Two card images share the row after 60 dp is removed, and each gets a 3:2 aspect through
        // integer division, e.g. a 1080 px screen with 180 px of gaps gives width 450 and height
        // 450 / 3 * 2 = 300.
        int width = (ScreenUtils.getScreenW() - ScreenUtils.dp2px(20 * 3)) / 2;
        lpFront.height = width / 3 * 2;
        lpReverse.height = width / 3 * 2;
        ivFront.setLayoutParams(lpFront);
        ivReverse.setLayoutParams(lpReverse);
        tvTitle.setText("访客登记");
        tvRight.setText("记录");
        roomPickerDialog = new RoomPickerDialog(this);
        roomPickerDialog.setOnSelectRoomListener(new RoomPickerDialog.OnSelectRoomListener() {
            @Override
            public void selectPosition(IcUnitRoom room) {
                // Shown as the unit name, then the room number, then "室".
                tvAddress.setText(String.format("%s%s室", room.unitName, room.roomNumber));
                mRoom = room;
            }
        });
        visitorDialog = new VisitorDialog(mActivity);
        visitorDialog.setOnConfirmListener(new VisitorDialog.OnConfirmListener() {
            @Override
            public void confirm(Visitor visitor) {
                // mRoom is non-null here because submit only opens this dialog when a room is set.
                // userName, idCardNumber and sex come from the front-side card event. The two
                // vehicle fields are sent empty.
                userId = visitor.userId;
                visitorAdd(mRoom.unitId, mRoom.roomId, etPhone.getText().toString().trim(),
                        userName, idCardNumber, sex, "", "", userId);
            }
        });
    }

    @OnClick({R.id.fabuBack, R.id.tv_right, R.id.tv_address, R.id.iv_identity_front,
            R.id.iv_identity_reverse, R.id.btn_submit, R.id.iv_face})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fabuBack:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(this, VisitorRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_address:
                loadRoomData();
                break;
            case R.id.iv_face:
                break;
            case R.id.iv_identity_front:
                // Both card photos require a valid phone and a chosen room first; the isFront
                // extra is true for the front side and false for the reverse.
                if (checkParams()) {
                    Intent intentFront = new Intent(this, IdentityTakeActivity.class);
                    intentFront.putExtra("isFront", true);
                    startActivity(intentFront);
                }
                break;
            case R.id.iv_identity_reverse:
                if (checkParams()) {
                    Intent intentReverse = new Intent(this, IdentityTakeActivity.class);
                    intentReverse.putExtra("isFront", false);
                    startActivity(intentReverse);
                }
                break;
            case R.id.btn_submit:
                // Checks run in order (phone, room, front photo, back photo) and stop at the first
                // failure with its own toast.
                if (checkParams()) {
                    if (!isFrontOk) {
                        ToastUtil.showShort("请拍摄身份证正面");
                        return;
                    }
                    if (!isBackOk) {
                        ToastUtil.showShort("请拍摄身份证反面");
                        return;
                    }
                    if (mRoom != null) {
                        // The record is not sent yet: the room's users are listed first, and the
                        // dialog's confirm sends it.
                        getVistior(mRoom.roomId);
                    }
                }
                break;

        }
    }

    /**
     * 是否可提交
     */
    private boolean isCanSubmit() {
        // Shows blue once both card sides are captured and gray otherwise, returning the same
        // state.
        if (isFrontOk && isBackOk) {
            btnSubmit.setBackgroundResource(R.drawable.shape_blue);
            return true;
        } else {
            btnSubmit.setBackgroundResource(R.drawable.shape_gray);
            return false;
        }
    }

    private boolean checkParams() {
        // The phone is checked before the room, so only one toast appears per attempt.
        if (!CommonUtil.isMobile(etPhone.getText().toString().trim())) {
            ToastUtil.showShort("请输入正确的手机号");
            return false;
        }
        if (mRoom == null) {
            ToastUtil.showShort("请选择地址");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (roomListRequest != null) {
            roomListRequest.cancel();
        }
        if (visitorRequest != null) {
            visitorRequest.cancel();
        }
        if (visitorAddRequest != null) {
            visitorAddRequest.cancel();
        }
        // These file names are static fields of FileUtil that onResume reads; when this screen
        // ends they are set back to front.jpg, reverse.jpg and face.jpg.
        FileUtil.frontName = "front.jpg";
        FileUtil.reverseName = "reverse.jpg";
        FileUtil.faceName = "face.jpg";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, including a return from IdentityTakeActivity, any photo file that
        // exists is shown; a missing file leaves its image as it was.
        File fileFront = new File(FileUtil.picCompressFolderPath + FileUtil.frontName);
        if (fileFront.exists() && fileFront.isFile()) {
            Glide.with(this).load(fileFront).into(ivFront);
        }
        File fileReverse = new File(FileUtil.picCompressFolderPath + FileUtil.reverseName);
        if (fileReverse.exists() && fileReverse.isFile()) {
            Glide.with(this).load(fileReverse).into(ivReverse);
        }
        File fileFace = new File(FileUtil.picCompressFolderPath + FileUtil.faceName);
        if (fileFace.exists() && fileFace.isFile()) {
            // The face image's background is cleared before the photo is loaded into it.
            ivFace.setBackgroundResource(0);
            Glide.with(this).load(fileFace).into(ivFace);
        }
    }


    private void loadRoomData() {
        if (roomList != null) {
            roomPickerDialog.show();
            return;
        }
        roomListRequest = new UnitAndRoomListRequest(this);
        roomListRequest.start(getString(R.string.text_loading),
                new Response.Listener<List<CardAuthEstateUnitAndRoom>>() {
                    @Override
                    public void onResponse(List<CardAuthEstateUnitAndRoom> response) {
                        // An empty list is not cached, so the next tap on the address asks the
                        // server again.
                        if (response.size() == 0) {
                            ToastUtil.showShort("无人脸识别门禁");
                            return;
                        }
                        for (CardAuthEstateUnitAndRoom room : response) {
                            // Appends "单元" to a unit name that is shorter than two characters or
                            // does not already end with it, e.g. "3" becomes "3单元" while "3单元"
                            // stays unchanged; the objects are changed in place before caching.
                            if (room.unitName.length() < 2 ||
                                    !room.unitName.substring(room.unitName.length() - 2,
                                            room.unitName.length()).equals("单元")) {
                                room.unitName += "单元";
                            }
                        }
                        roomList = response;
                        roomPickerDialog.setData(roomList);
                        roomPickerDialog.show();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showShort("房间信息获取失败");
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(IdentityCardEvent event) {
        // Only the first card in the event is used; a side of "front" fills the cardholder fields,
        // and any other side counts as the reverse.
        IdentityCard.CardsBean cardsBean = event.card.cards.get(0);
        if (cardsBean.side.equals("front")) {
            isFrontOk = true;
            idCardNumber = cardsBean.id_card_number;
            // Sex is "0" when the card's gender is "女" and "1" for any other value.
            sex = cardsBean.gender.equals("女") ? "0" : "1";
            userName = cardsBean.name;
        } else {
            isBackOk = true;
        }
        isCanSubmit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(VisitorFaceEvent event) {
        // A face event only refreshes the submit button's colour.
        isCanSubmit();
    }


    /**
     * 获取该房间下的用户列表供选择
     *
     * @param roomId 房间id
     */
    private void getVistior(String roomId) {
        // Kept in a field so onDestroy can cancel it if it is still pending.
        visitorRequest = new ChoiceVisitorRequest(mActivity, roomId);
        visitorRequest.start("获取用户中...", new Response.Listener<List<Visitor>>() {
            @Override
            public void onResponse(List<Visitor> response) {
                // The dialog lists the room's users; picking one runs the confirm listener set up
                // in initView.
                visitorDialog.setData(response);
                visitorDialog.show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort("获取失败, 请重新获取");
            }
        });
    }

    /**
     * 访客添加记录
     */
    private void visitorAdd(String unitId, String roomId, String loginName,
                            String employeeName, String identityCardNo,
                            String gender, String carprints, String carColor, String userId) {
        // loginName receives the trimmed phone number from the confirm listener.
        visitorAddRequest = new VisitorAddRequest(mActivity, unitId, roomId, loginName, employeeName,
                identityCardNo, gender, carprints, carColor, userId);
        visitorAddRequest.start("提交中...", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ToastUtil.showShort("访客生成记录成功");
                // The screen closes only on success; after an error it stays open with its input
                // so the user can submit again.
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort("访客生成记录失败, 请重新提交");
            }
        });
    }


}
