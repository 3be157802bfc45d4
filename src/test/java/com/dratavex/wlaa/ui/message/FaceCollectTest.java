/*
 * Drives the face-collection screens against the test server: the record list, the form that takes
 * a phone and an SMS code, and the form without a phone. A successful submit is checked through
 * the intent it starts for FaceUploadActivity. That intent's "id" extra must equal the userId of
 * the first record that FaceApplyRecordRequest then reads from page 1, so the new user heads the
 * list. Picking rooms, reading the server and reading row texts all come from the static helpers
 * in IcCardTest.
 */
package com.dratavex.wlaa.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.Stand;
import com.dratavex.wlaa.api.FaceApplyRecordRequest;
import com.dratavex.wlaa.bean.FaceUploadRecord;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.dratavex.wlaa.ui.message.IcCardTest.addRoom;
import static com.dratavex.wlaa.ui.message.IcCardTest.fetch;
import static com.dratavex.wlaa.ui.message.IcCardTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Face collection: the record list, the form with a phone and the form without one, each handing the new user to
 * FaceUploadActivity.
 */
public class FaceCollectTest extends Stand {

    @Test
    public void listsRecordsAndCollectsAUserWithAPhone() {
        signIn();
        FaceCollectRecordActivity list = open(FaceCollectRecordActivity.class, null);
        RecyclerView records = list.findViewById(R.id.recyclerview);
        // The records load after the screen opens, so row texts are read only once the adapter
        // holds both records.
        await(() -> records.getAdapter().getItemCount() == 2);
        List<String> shown = rows(records);
        assertTrue(shown.toString(), shown.contains("审核成功") && shown.contains("还未上传人脸")
                && shown.contains("申请人: 李** 13900000011") && shown.contains("开门权限: 2栋1单元201室  "));
        // Only the second record starts a screen. Tapping the first must leave the
        // started-activity queue empty.
        tap(records.getChildAt(0));
        assertNull(shadowOf(list).getNextStartedActivity());
        tap(records.getChildAt(1));
        assertEquals("802", uploadId(list));

        // tv_right on the list opens the collection form that takes a phone.
        tap(list.findViewById(R.id.tv_right));
        FaceCollectInfoActivity form = follow(list, FaceCollectInfoActivity.class);
        // An empty form is refused on the name first, with a toast.
        tap(form.findViewById(R.id.btn_next));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("陈静");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000031");
        // The code has to be sent before the submit can pass, and the test reads it back from the
        // server below.
        tap(form.findViewById(R.id.btn_send));
        awaitToast("验证码已发送");
        // Position 2 of the identity dialog's list sets the type to 租客. This also gives
        // tv_end_date a value other than 不限.
        tap(form.findViewById(R.id.tv_identity_type));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_type)).performItemClick(null, 2, 2);
        assertEquals("租客", ((TextView) form.findViewById(R.id.tv_identity_type)).getText().toString());
        assertNotEquals("不限", ((TextView) form.findViewById(R.id.tv_end_date)).getText().toString());
        // Unit 0, room 1 in the picker gives the room that the fetched record must carry at the
        // end.
        addRoom(form, 0, 1);
        ((EditText) form.findViewById(R.id.et_sms)).setText(server.smsCode("13900000031"));
        // server.smsCode returns the code the server issued for this phone. Filling et_sms with it
        // lets this submit through.
        tap(form.findViewById(R.id.btn_next));

        // The submit's answer starts FaceUploadActivity, and its id extra is taken here.
        String id = uploadId(form);
        FaceUploadRecord made = fetch(new FaceApplyRecordRequest(app(), 1)).get(0);
        assertEquals(id, String.valueOf(made.userId));
        // Name, phone, status and the first power's room, joined by single spaces.
        assertEquals("陈静 13900000031 104 1栋1单元102室", made.userName + " " + made.userMobile + " " + made.status
                + " " + made.powers.get(0).roomDes);
    }

    @Test
    public void collectsAUserWithoutAPhone() {
        signIn();
        // The no-phone form is reached through the phone form's switch link, which also finishes
        // the phone form.
        FaceCollectInfoActivity withPhone = open(FaceCollectInfoActivity.class, null);
        tap(withPhone.findViewById(R.id.tv_switch_no_phone));
        FaceCollectInfoNoPhoneActivity form = follow(withPhone, FaceCollectInfoNoPhoneActivity.class);
        assertTrue(withPhone.isFinishing());
        ((EditText) form.findViewById(R.id.et_name)).setText("周敏");
        tap(form.findViewById(R.id.btn_next));
        // With only a name set, the missing room is what blocks the submit.
        assertEquals("请选择房间", ShadowToast.getTextOfLatestToast());
        addRoom(form, 1, 0);
        tap(form.findViewById(R.id.btn_next));

        String id = uploadId(form);
        FaceUploadRecord made = fetch(new FaceApplyRecordRequest(app(), 1)).get(0);
        assertEquals(id, String.valueOf(made.userId));
        // userMobile is empty for this record, which is why two spaces separate the name from the
        // room.
        assertEquals("周敏  2栋1单元101室", made.userName + " " + made.userMobile + " " + made.powers.get(0).roomDes);
    }

    /** The user id handed to FaceUploadActivity, the screen from started next. */
    private static String uploadId(Activity from) {
        // The start follows the server's answer. peekNextStartedActivity does not consume the
        // intent, so it can be polled until getNextStartedActivity takes it below.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(FaceUploadActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("id");
    }
}
