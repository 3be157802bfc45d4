/*
 * Tests IcCardActivity's card authorization against the test server, and provides static helpers
 * that the other message-screen tests import. With a phone, the flow checks the number, sends an
 * SMS code, adds a room and submits. Without a phone, it walks the ID number, phone and room
 * checks in turn, then sees the server refuse a card bound to another owner. addRoom drives
 * IcCardAddActivity by hand and feeds its result back to the form. fetch runs one app request and
 * returns its first answer, and rows lays a RecyclerView out so its rows exist.
 */
package com.dratavex.wlaa.ui.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.Stand;
import com.dratavex.wlaa.api.CardAuthHistoryRequest;
import com.dratavex.wlaa.api.WlaaBaseRequest;
import com.dratavex.wlaa.bean.CardAuthHistory;
import com.dratavex.wlaa.view.RoomPickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * IC card authorization in IcCardActivity, with the owner's phone and without it. Also holds the steps the message
 * screens' tests share: picking a room in IcCardAddActivity, reading the server through the app's requests.
 */
public class IcCardTest extends Stand {

    @Test
    public void authorizesACardWithTheOwnersPhone() {
        signIn();
        // The card number comes in as the icCardNum extra and is what the server stores in
        // cardAuths.
        IcCardActivity ic = open(IcCardActivity.class, new Intent().putExtra("icCardNum", "C0FFEE01"));
        EditText phone = ic.findViewById(R.id.et_phone);
        // Ten digits fail the phone check with a toast before any request.
        phone.setText("1390000002");
        tap(ic.findViewById(R.id.btn_send));
        assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000021");
        tap(ic.findViewById(R.id.btn_send));
        awaitToast("验证码已发送");

        // Unit 1, room 1 in the picker. addRoom returns the room name IcCardAddActivity showed,
        // and that room becomes the single row of rc_ic_cards.
        assertEquals("2栋1单元201室", addRoom(ic, 1, 1));
        assertEquals(1, ((RecyclerView) ic.findViewById(R.id.rc_ic_cards)).getAdapter().getItemCount());
        assertTrue(rows(ic.findViewById(R.id.rc_ic_cards)).contains("2栋1单元201室"));
        ((EditText) ic.findViewById(R.id.et_name)).setText("赵六");
        ((EditText) ic.findViewById(R.id.et_id_num)).setText("11010519491231002X");
        ((EditText) ic.findViewById(R.id.et_sms)).setText(server.smsCode("13900000021"));
        // With a phone given, the submit needs the SMS code, which is read from the server just
        // before.
        tap(ic.findViewById(R.id.btn_applay_to));
        awaitToast("授权成功,请将IC卡交予业主.");
        // Success shows the toast and finishes the screen.
        assertTrue(ic.isFinishing());

        // Reads the history with the app's own request. Its first row is the authorization just
        // made.
        CardAuthHistory row = fetch(new CardAuthHistoryRequest(app(), "10", "1")).get(0);
        assertEquals("赵六", row.applyUser);
        assertEquals("2栋1单元201", row.roomList.get(0).roomNumber);
        // server.table gives the raw stored rows, here to check that the intent's card number was
        // kept.
        assertEquals("C0FFEE01", server.table("cardAuths").get(0).get("icCardNum").getAsString());
    }

    @Test
    public void refusesWithoutAPhoneACardBoundToAnotherOwner() {
        signIn();
        IcCardActivity ic = open(IcCardActivity.class, new Intent().putExtra("icCardNum", "A1B2C3D4"));
        ((EditText) ic.findViewById(R.id.et_name)).setText("李明");
        EditText id = ic.findViewById(R.id.et_id_num);
        // Seventeen characters fail the ID number check before anything else.
        id.setText("11010519491231002");
        tap(ic.findViewById(R.id.btn_applay_to));
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        id.setText("330102199001011234");
        EditText phone = ic.findViewById(R.id.et_phone);
        // A phone without a fetched code is refused. Clearing it below moves the form to the
        // no-phone path.
        phone.setText("13900000021");
        tap(ic.findViewById(R.id.btn_applay_to));
        assertEquals("请输入正确的手机号并获取验证码", ShadowToast.getTextOfLatestToast());
        phone.setText("");
        // With the phone empty, the code check no longer applies, so the missing room is reported
        // next.
        tap(ic.findViewById(R.id.btn_applay_to));
        assertEquals("请选择房间", ShadowToast.getTextOfLatestToast());

        // With every field valid, the request reaches the server. Its refusal for this card shows
        // as a toast and leaves the screen open.
        addRoom(ic, 0, 0);
        tap(ic.findViewById(R.id.btn_applay_to));
        awaitToast("该卡已授权其他业主");
        assertFalse(ic.isFinishing());
    }

    /** The screen closed while its code request is pending: the late answer touches nothing of it. */
    @Test
    public void aCodeAnsweredAfterTheScreenClosedIsDropped() throws InterruptedException {
        signIn();
        // The controller is kept so the activity can be destroyed while its request is still
        // pending.
        ActivityController<IcCardActivity> ic = Robolectric.buildActivity(IcCardActivity.class,
                new Intent().putExtra("icCardNum", "C0FFEE01")).setup();
        ((EditText) ic.get().findViewById(R.id.et_phone)).setText("13900000021");
        // No looper run in between, so the answer can only come after the screen closed.
        ic.get().findViewById(R.id.btn_send).performClick();
        // The server gets the request before the screen closes: Volley never sends one cancelled before that.
        for (long end = System.currentTimeMillis() + 10000; server.smsCode("13900000021") == null
                && System.currentTimeMillis() < end; ) {
            // Polls every 10 ms, for at most 10 s, until the server has issued a code, which shows
            // it received the request.
            Thread.sleep(10);
        }
        // Destroyed before the main looper runs, so the queued answer can only meet a destroyed
        // screen.
        ic.pause().stop().destroy();
        // The answer is given time to arrive, then the main looper runs it. The test passes if
        // handling it on the destroyed screen throws nothing.
        await(() -> server.smsCode("13900000021") != null);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a room from form's ll_add: IcCardAddActivity, its picker (unit, room by position), 确定添加. */
    static String addRoom(Activity form, int unit, int room) {
        // ll_add starts IcCardAddActivity for a result. Robolectric only records that start, so
        // the intent is taken from the shadow and the activity is built from it by hand.
        tap(form.findViewById(R.id.ll_add));
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        IcCardAddActivity add = Robolectric.buildActivity(IcCardAddActivity.class, asked.intent).setup().get();
        tap(add.findViewById(R.id.tv_select));
        // The room picker shows once its data has loaded, so the latest dialog is waited on until
        // it is a RoomPickerDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof RoomPickerDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ListView) picker.findViewById(R.id.lv_unit)).performItemClick(null, unit, unit);
        ((ListView) picker.findViewById(R.id.lv_room)).performItemClick(null, room, room);
        // Confirms after both a unit and a room position were clicked.
        tap(picker.findViewById(R.id.btn_confirm));
        // tv_right sets IcCardAddActivity's result, which is read from its shadow next.
        tap(add.findViewById(R.id.tv_right));
        // Hands the result back to the form by hand, as onActivityResult with the original request
        // intent, so the form adds the room.
        shadowOf(form).receiveResult(asked.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The returned text is the room name shown in IcCardAddActivity after confirming, which
        // callers compare with the expected room.
        return ((TextView) add.findViewById(R.id.tv_name)).getText().toString();
    }

    /** The answer of one of the app's requests, to read the server's state. */
    static <T> T fetch(WlaaBaseRequest<T> request) {
        List<T> out = new ArrayList<>();
        // The success callback appends each answer and null is passed as the second listener. Only
        // the first answer is returned.
        request.start(out::add, null);
        await(() -> !out.isEmpty());
        return out.get(0);
    }

    /** Texts of a list's rows, once laid out. */
    static List<String> rows(RecyclerView list) {
        // Measures and lays out at exactly 1080x1920, so the RecyclerView creates child views for
        // its rows before texts collects their strings.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return texts(list, new ArrayList<>());
    }
}
