/*
 * Tests the visitor flow end to end through the UI against the test server from Stand. The first
 * test signs in, opens the visitor register screen from the message tab and checks the phone
 * number first. It then picks a room, reads both ID-card sides and chooses a resident, and checks
 * both the stored record and the records list. The second test seeds extra records and hands the
 * records list to the shared paging-after-failure check.
 */
package com.dratavex.wlaa.ui.message;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.Stand;
import com.dratavex.wlaa.ui.main.MainActivity;
import com.dratavex.wlaa.view.RoomPickerDialog;
import com.dratavex.wlaa.view.VisitorDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VisitorTest extends Stand {

    /** A visitor registered with a room, a phone and both ID-card sides read, for the picked resident, then listed. */
    @Test
    public void registersAVisitorAndListsTheRecord() throws IOException {
        signIn();
        MainActivity main = MessageJobsTest.messageTab();
        main.findViewById(R.id.ll_visitor_register).performClick();
        VisitorRegisterActivity screen = follow(main, VisitorRegisterActivity.class);
        EditText phone = screen.findViewById(R.id.et_phone);
        // A ten-digit number makes the first ID-card tap stop at the phone check, so its toast is
        // asserted before the valid eleven-digit number is set.
        phone.setText("1370000000");
        tap(screen.findViewById(R.id.iv_identity_front));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13700000002");

        tap(screen.findViewById(R.id.tv_address));
        // Waits until the room picker is the latest dialog before its lists are used; taking item
        // 0 in both lists gives the "1栋1单元101室" address checked below.
        await(() -> ShadowDialog.getLatestDialog() instanceof RoomPickerDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ListView) picker.findViewById(R.id.lv_unit)).performItemClick(null, 0, 0);
        ((ListView) picker.findViewById(R.id.lv_room)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.btn_confirm).performClick();
        assertEquals("1栋1单元101室", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());

        // Granted before the ID-card taps, so each tap leads to the capture screen that follow
        // expects.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Both sides must be captured before submitting; for each one, the loop waits until the
        // capture screen is finishing before the next tap.
        for (int side : new int[]{R.id.iv_identity_front, R.id.iv_identity_reverse}) {
            tap(screen.findViewById(side));
            IdentityTakeActivity take = follow(screen, IdentityTakeActivity.class);
            take.findViewById(R.id.btn_take).performClick();
            MessageJobsTest.shoot(take);
            await(take::isFinishing);
        }
        tap(screen.findViewById(R.id.btn_submit));
        // The resident dialog must be both the latest dialog and showing before its list is
        // clicked.
        await(() -> ShadowDialog.getLatestDialog() instanceof VisitorDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog residents = ShadowDialog.getLatestDialog();
        ((ListView) residents.findViewById(R.id.lv_visitor)).performItemClick(null, 0, 0);
        residents.findViewById(R.id.btn_confirm).performClick();
        awaitToast("访客生成记录成功");
        assertTrue(screen.isFinishing());
        JsonObject added = server.table("visitorRecords").get(0);
        // Joining ID number, gender and user id into one string lets a single assert report all
        // three fields of the stored record.
        assertEquals("330102199001011234 0 701", added.get("identityCardNo").getAsString() + " "
                + added.get("gender").getAsString() + " " + added.get("userId").getAsString());

        // Reopening the register screen from the main tab is the path to the records list, through
        // the title bar's right button.
        tap(main.findViewById(R.id.ll_visitor_register));
        VisitorRegisterActivity again = follow(main, VisitorRegisterActivity.class);
        tap(again.findViewById(R.id.tv_right));
        VisitorRecordActivity records = follow(again, VisitorRecordActivity.class);
        RecyclerView list = MessageJobsTest.list(records, R.id.recyclerview, 2);
        // Row 0 must carry the phone entered above; the address is listed without the trailing 室
        // that the picker showed.
        assertEquals("[访客姓名: 刘洋, 访客手机: 13700000002, 访问地址: 1栋1单元101]", MessageJobsTest.row(list, 0));
    }

    /** Eleven visitor records: page 2, failed once, comes with the next drag. */
    @Test
    public void loadsAgainARecordsPageThatFailed() {
        for (int i = 0; i < 10; i++) {
            // deepCopy makes each added record its own JsonObject rather than ten references to
            // one, giving eleven records with the seeded one.
            server.table("visitorRecords").add(server.table("visitorRecords").get(0).deepCopy());
        }
        signIn();
        MessageJobsTest.pagesOnAfterAFailure(open(VisitorRecordActivity.class, new Intent()).findViewById(R.id.recyclerview));
    }
}
