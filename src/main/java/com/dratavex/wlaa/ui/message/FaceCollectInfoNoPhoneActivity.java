/*
 * Collects a resident's name, identity type, key end date and one or more rooms, then submits them
 * without a phone number and opens FaceUploadActivity with the returned user id. initBase wires
 * the room list adapter, the identity dialog and a shared date-picker builder, and the identity
 * choice sets both endTimeStamp and whether the end-date field looks active. Rooms come back from
 * IcCardAddActivity through onActivityResult and collect in unitRoomList, which is handed to the
 * adapter, but checkParam reads the adapter's data rather than that list. The submit button stays
 * disabled from the tap until a validation failure or a failed request turns it back on, or until
 * the activity finishes on success.
 */
package com.dratavex.wlaa.ui.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.IcCardReclyerAdapter;
import com.dratavex.wlaa.api.RenderByNoMobileRequest;
import com.dratavex.wlaa.base.BaseActivity;
import com.dratavex.wlaa.bean.FaceUser;
import com.dratavex.wlaa.bean.IcUnitRoom;
import com.dratavex.wlaa.bean.Identity;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.DateUtil;
import com.dratavex.wlaa.utils.ToastUtil;
import com.dratavex.wlaa.view.DatePickerDialog;
import com.dratavex.wlaa.view.IdentitySelectDialog;
import com.jzxiang.pickerview.data.Type;

import java.util.ArrayList;
import java.util.List;

public class FaceCollectInfoNoPhoneActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_estate)
    TextView tvEstate;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_identity_type)
    TextView tvIdentityType;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_add_key_tip)
    TextView tvAddKeyTip;
    @BindView(R.id.rc_unit)
    RecyclerView rcUnit;

    private IdentitySelectDialog selectDialog;
    /**
     * Identity id sent with the request. It is "5" until the dialog picks another, and on each
     * end-date tap it decides which picker limits apply.
     */
    private String identityId="5";
    private android.support.v7.app.AlertDialog.Builder alertDialogBuilder;
    private DatePickerDialog.Builder dateBuilder;
    private DatePickerDialog mPickerDialog;
    private IcCardReclyerAdapter unitRoomAdapter;
    private IcUnitRoom unitRoom;
    /**
     * End of key permission in epoch milliseconds. It is set to 0 whenever the field shows 不限, and
     * it is sent as a string, so that case goes out as "0".
     */
    private long endTimeStamp;
    /**
     * Request code that onActivityResult matches to recognise a room returned by
     * IcCardAddActivity.
     */
    private final int IC_ADD_CODE=100;
    /**
     * Rooms added so far. It is used for the duplicate check by roomId and is handed whole to the
     * adapter after each addition.
     */
    private List<IcUnitRoom> unitRoomList=new ArrayList<>();
    /**
     * Reused buffer for the comma-joined room ids, emptied at the start of each submit.
     */
    private StringBuilder stringBuilderRoom = new StringBuilder();
    /**
     * Kept so onDestroy can cancel a request that is still pending.
     */
    private RenderByNoMobileRequest renderByNoMobileRequest;

    @Override
    public int layoutId() {
        return R.layout.activity_face_collect_info_no_phone;
    }

    @Override
    public void initBase() {
        super.initBase();
        tvEstate.setText(UserPreferences.getInstance().getEstateName());

        rcUnit.setLayoutManager(new LinearLayoutManager(this));

        unitRoomAdapter=new IcCardReclyerAdapter(this);
        rcUnit.setAdapter(unitRoomAdapter);
        // When the adapter reports emptyNum, the tip goes back to the first-add wording;
        // onActivityResult switches it to the continue wording.
        unitRoomAdapter.setNotifyListener(new IcCardReclyerAdapter.NotifyListener() {
            @Override
            public void emptyNum() {
                tvAddKeyTip.setText("添加钥匙权限");
            }
        });

        /** 选择身份的 dialog*/
        selectDialog=new IdentitySelectDialog(this);
        selectDialog.setOnClicklistener(new IdentitySelectDialog.onClickListener() {
            @Override
            public void selectResult(Identity iden) {
                tvIdentityType.setText(iden.identityName);
                identityId=iden.identityId;
                // Any id contained in "016", for example "0", "1" or "6", gets an active end-date
                // field prefilled 90 days ahead: 90*24*60*60*1000L = 7,776,000,000 ms. Any other
                // id shows 不限 with endTimeStamp 0.
                if ("016".contains(iden.identityId)){
                    switchEndDateState(true);
                    endTimeStamp=System.currentTimeMillis()+90*24*60*60*1000L;
                    tvEndDate.setText(DateUtil.getDateByMill(endTimeStamp,"yyyy-MM-dd"));
                }else{
                    tvEndDate.setText("不限");
                    switchEndDateState(false);
                    endTimeStamp=0;
                }

            }
        });

        /** alertDialog*/
        alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(R.string.camera_tip_title)
                .setMessage(R.string.face_apply_have_app_tip)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        /** 初始化 时间选择器*/
        initTimeBuilder();

        //初始化时默认不限,不能点击，需要选择特殊身份再改变权限时间
        switchEndDateState(false);
        tvEndDate.setText("不限");

    }

    @OnClick({R.id.iv_back, R.id.ll_add, R.id.tv_end_date, R.id.btn_next,R.id.tv_identity_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_add:
                startActivityForResult(new Intent(this, IcCardAddActivity.class), IC_ADD_CODE);
                break;
            case R.id.tv_identity_type:
                selectDialog.show();
                break;
            case R.id.tv_end_date:
                // Each of "0", "6" and "1" rebuilds the shared builder with its own upper bound of
                // 2, 1 or 50 years from now; any other id makes the tap do nothing. Min and
                // current time were fixed when initTimeBuilder made the builder. The int product
                // stays below Integer.MAX_VALUE before the 1000L factor widens it: 50*365*24*60*60
                // = 1,576,800,000.
                if (identityId.equals("0")){
                    mPickerDialog = dateBuilder
                            .setMaxMillseconds(System.currentTimeMillis()+2*365*24*60*60*1000L)
                            .setCancelStringId("")
                            .build();
                    mPickerDialog.setSelectListener(this);
                    mPickerDialog.show(getSupportFragmentManager(), "DATE");
                }else  if (identityId.equals("6")){
                    mPickerDialog = dateBuilder
                            .setMaxMillseconds(System.currentTimeMillis()+365*24*60*60*1000L)
                            .setCancelStringId("")
                            .build();
                    mPickerDialog.setSelectListener(this);
                    mPickerDialog.show(getSupportFragmentManager(), "DATE");
                }else  if (identityId.equals("1")){
                    // Only this picker gets a 不限 cancel label, which matches onCancel resetting
                    // the date only for id "1".
                    mPickerDialog = dateBuilder
                            .setMaxMillseconds(System.currentTimeMillis()+50*365*24*60*60*1000L)
                            .setCancelStringId("不限")
                            .build();
                    mPickerDialog.setSelectListener(this);
                    mPickerDialog.show(getSupportFragmentManager(), "DATE");
                }
                break;
            case R.id.btn_next:
                // Disabled before validation so repeated taps cannot send a second request. Each
                // failure path in checkParam turns it back on.
                btnNext.setEnabled(false);
                checkParam();
                break;

           default:
                break;
        }
    }

    /** 校验参数*/
    private void checkParam() {
        if (TextUtils.isEmpty(etName.getText().toString().trim())){
            ToastUtil.showShort("请输入姓名");
            btnNext.setEnabled(true);
            return;
        }

        // Room ids come from the adapter's current data, each followed by a comma, so rooms "12"
        // and "15" give "12,15,". With no rooms the string stays empty and the submit stops.
        List<IcUnitRoom> data = unitRoomAdapter.getData();
        // Cleared so a retry after a failure does not append the earlier ids a second time.
        stringBuilderRoom.delete(0,stringBuilderRoom.length());
        for (int i = 0; i < data.size(); i++) {
            stringBuilderRoom.append(data.get(i).roomId+",");
        }
        if (TextUtils.isEmpty(stringBuilderRoom.toString())){
            ToastUtil.showShort(getString(R.string.please_iselect_room));
            btnNext.setEnabled(true);
            return;
        }

        // The name is trimmed the same way as in the emptiness check, and endTimeStamp is sent as
        // its decimal string.
        renderByNoMobileRequest = new RenderByNoMobileRequest(this, etName.getText().toString().trim(), String.valueOf(endTimeStamp), stringBuilderRoom.toString(), identityId);
        renderByNoMobileRequest.start(new Response.Listener<FaceUser>() {
            @Override
            public void onResponse(FaceUser faceUser) {
                Intent intent = new Intent(FaceCollectInfoNoPhoneActivity.this, FaceUploadActivity.class);
                // The new user's id goes to FaceUploadActivity as the string extra "id". finish
                // then drops this form so Back does not return to it.
                intent.putExtra("id",String.valueOf(faceUser.user.id));
                startActivity(intent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort("提交失败,请确认参数重新提交");
                btnNext.setEnabled(true);
            }
        });
    }

    /**  接收到 住户传参*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IC_ADD_CODE:
                    // A result without an icUnitRoom extra adds nothing.
                    if (data.getSerializableExtra("icUnitRoom") == null){
                        return;
                    }
                    unitRoom=(IcUnitRoom)data.getSerializableExtra("icUnitRoom");

                    // A room whose roomId is already in unitRoomList is ignored, so the same room
                    // cannot be listed twice.
                    for (int i = 0; i <unitRoomList.size() ; i++) {
                        String roomId=unitRoomList.get(i).roomId;
                        if (roomId.equals(unitRoom.roomId)){
                            return;
                        }
                    }
                    tvAddKeyTip.setText("继续添加钥匙权限");
                    unitRoomList.add(unitRoom);
                    // The adapter receives the whole accumulated list on each addition.
                    unitRoomAdapter.setDatas(unitRoomList);
                    break;
                default:
                    break;
            }
        }
    }

    /** 初始化 时间选择器  builder*/
    private void initTimeBuilder() {
        // 年-月-日
        dateBuilder = new DatePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setTitleStringId("权限结束日期")
                .setMinMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis());
    }

    /**
     * Changes only the field's look: blue border, text and arrow when true, gray when false. Taps
     * are still routed by identityId in onViewClicked.
     */
    private void switchEndDateState(boolean isEnable){
        if (isEnable){
            tvEndDate.setBackgroundResource(R.drawable.shape_stroke_blue);
            tvEndDate.setTextColor(getResources().getColor(R.color.blue_dark));
            Drawable arrow=getResources().getDrawable(R.drawable.ic_down_blue);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are
            // first set to its minimum size.
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
            tvEndDate.setCompoundDrawables(null, null, arrow, null);
        }else{
            tvEndDate.setBackgroundResource(R.drawable.shape_stroke_gray);
            tvEndDate.setTextColor(getResources().getColor(R.color.text_color));
            Drawable arrow=getResources().getDrawable(R.drawable.ic_down_gray);
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
            tvEndDate.setCompoundDrawables(null, null, arrow, null);
        }
    }


    /** timePicker 日期选择器*/
    @Override
    public void onDateSet(long millseconds) {
        // Stores the picked day as the new end time in milliseconds and shows it as yyyy-MM-dd.
        endTimeStamp=millseconds;
        tvEndDate.setText(DateUtil.getDateByMill(millseconds,"yyyy-MM-dd"));
    }

    /** 选择时间取消*/
    @Override
    public void onCancel() {
        // Cancelling clears the date only for identity "1", whose picker labels cancel as 不限. For
        // other ids the previous date stays.
        if (identityId.equals("1")){
            tvEndDate.setText("不限");
            endTimeStamp=0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending submit so its callbacks do not start FaceUploadActivity or touch views
        // after the activity is gone.
        if (renderByNoMobileRequest!=null)
            renderByNoMobileRequest.cancel();
    }
}
