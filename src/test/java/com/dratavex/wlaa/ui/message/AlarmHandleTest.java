/*
 * Tests the alarm screens: the closed-alarm history with its error state, rows and paging;
 * AlarmHandleActivity handling alarms that are already handled, closed, or whose door stays open;
 * a DoorAlarmReclyerAdapter row opening that screen; and the QR code AlarmCodeActivity draws.
 * Expected times come from shown(), so each uses the same pattern and locale. history() opens the
 * history screen and waits for its rows, and row() reads one row's texts in order.
 */
package com.dratavex.wlaa.ui.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.Stand;
import com.dratavex.wlaa.adapter.DoorAlarmReclyerAdapter;
import com.dratavex.wlaa.bean.EstateAlarmList;
import com.dratavex.wlaa.view.CloseDoorTipDialog;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlarmHandleTest extends Stand {

    /**
     * An epoch-millisecond alarm time shared by the intent extras and the adapter row, so each
     * handling screen's label can be compared with shown(TIME).
     */
    private static final long TIME = 1717300000000L;

    /** The extras an AlarmAdapter row sends. */
    private static Intent alarm(String id) {
        // createTime goes as a long extra here, while the adapter row in doorAlarmRowShowsItsTime
        // holds the same time as a string. Both must give the same label.
        return new Intent().putExtra("estate", "阳光花园").putExtra("alarmLogId", id).putExtra("wifi", "2栋1单元")
                .putExtra("createTime", TIME);
    }

    private static String shown(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * Opens the history as mine or the estate's and waits until exactly rows children are laid
     * out. It counts views rather than adapter items, so rows can't exceed what fits on screen.
     */
    private static CloseDoorHistoryActivity history(boolean mine, int rows) {
        CloseDoorHistoryActivity screen = open(CloseDoorHistoryActivity.class,
                new Intent().putExtra("isMyCloseHistory", mine));
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        await(() -> list.getChildCount() == rows);
        return screen;
    }

    /**
     * Reads from laid-out children, so i counts from the first visible row.
     */
    private static List<String> row(Activity screen, int i) {
        return texts(((RecyclerView) screen.findViewById(R.id.recyclerview)).getChildAt(i), new ArrayList<>());
    }

    /** The estate's closed alarms and mine, a refused load retried, and paging past the end. */
    @Test
    public void listsTheClosedAlarms() {
        // Before signIn the load is refused, which shows a toast and the error panel. After
        // signing in, refresh retries on the same screen and hides the panel.
        CloseDoorHistoryActivity screen = open(CloseDoorHistoryActivity.class, new Intent());
        awaitToast("登录已失效");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_error).getVisibility());

        signIn();
        screen.findViewById(R.id.btn_refresh).performClick();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        await(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_error).getVisibility());
        // The handled alarm adds its check status and the handler's masked name after the door
        // state. The one that closed by itself ends at its door state.
        assertEquals(Arrays.asList("1栋1单元", "报警时间: ", shown(1717100000000L), "关闭时间: ", shown(1717100600000L),
                "门未关闭", "已检查", "处理人: 张**"), row(screen, 0));
        assertEquals(Arrays.asList("东大门", "报警时间: ", shown(1717000000000L), "关闭时间: ", shown(1717000300000L), "门已自动关闭"),
                row(screen, 1));

        // A drag that ends on the last row asks for page 2, which is empty.
        int[][] drag = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}};
        // Each event comes 1000 ms after the last and moves y from 300 to 100 at x 50, an upward
        // drag of 200 pixels. Page 2 comes back empty, so the toast shows and the adapter keeps
        // its 2 items.
        for (int i = 0; i < drag.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 1000L, drag[i][0], 50, drag[i][1], 0));
        }
        awaitToast(screen.getString(R.string.load_more_text));
        assertEquals(2, list.getAdapter().getItemCount());

        // Mine holds one row, the same unit as the estate list's first.
        assertEquals("1栋1单元", row(history(true, 1), 0).get(0));
    }

    /** Eleven closed alarms: page 2, failed once, comes with the next drag. */
    @Test
    public void loadsAgainAClosedAlarmsPageThatFailed() {
        // Nine copies of the table's fourth alarm, ids 505 to 513, make eleven closed alarms in
        // all, enough to need a page 2. deepCopy keeps the new id off the copied row.
        for (int id = 505; id <= 513; id++) {
            JsonObject more = server.table("alarms").get(3).deepCopy();
            more.addProperty("alarmLogId", String.valueOf(id));
            server.table("alarms").add(more);
        }
        signIn();
        MessageJobsTest.pagesOnAfterAFailure(open(CloseDoorHistoryActivity.class, new Intent()).findViewById(R.id.recyclerview));
    }

    /** A handled alarm is refused, one closed with cause and note joins my history, one whose door stays open is reported. */
    @Test
    public void handlesADoorAlarm() {
        signIn();
        // Alarm 503 is already handled on the server, so submitting only shows a toast and the
        // screen stays open.
        AlarmHandleActivity done = open(AlarmHandleActivity.class, alarm("503"));
        done.findViewById(R.id.btn_submit).performClick();
        awaitToast("该报警已处理");
        assertFalse(done.isFinishing());

        // For alarm 501 the label shows the createTime extra. Checking the door, writing a note
        // and submitting finishes the screen, and the note appears in the first row of my history,
        // now two rows long.
        AlarmHandleActivity screen = open(AlarmHandleActivity.class, alarm("501"));
        assertEquals(shown(TIME), ((TextView) screen.findViewById(R.id.tv_alarm_time)).getText().toString());
        screen.findViewById(R.id.ll_check_door).performClick();
        // ButterKnife takes the next click only after the main looper ran.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.et_mark)).setText("门已检查");
        screen.findViewById(R.id.btn_submit).performClick();
        awaitToast("成功");
        assertTrue(screen.isFinishing());
        List<String> first = row(history(true, 2), 0);
        assertTrue(first.toString(), first.containsAll(Arrays.asList("2栋1单元", "门未关闭", "门已检查")));

        // Alarm 502's door is still open, so submit shows CloseDoorTipDialog instead of finishing.
        // Only the dialog's btn_closed reports the door and finishes the screen.
        AlarmHandleActivity open = open(AlarmHandleActivity.class, alarm("502"));
        open.findViewById(R.id.btn_submit).performClick();
        // Both the type and isShowing are checked, since the latest dialog could be another kind
        // or an already dismissed one.
        await(() -> ShadowDialog.getLatestDialog() instanceof CloseDoorTipDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(open.isFinishing());
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.btn_closed).performClick();
        awaitToast("已上报, 将安排检修");
        assertTrue(open.isFinishing());
    }

    /** A door alarm list row opens the handling screen showing the row's alarm time. */
    @Test
    public void doorAlarmRowShowsItsTime() {
        // A bare Activity hosts the adapter, so the row click has to start AlarmHandleActivity
        // from the row's own data.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        DoorAlarmReclyerAdapter adapter = new DoorAlarmReclyerAdapter(host);
        list.setAdapter(adapter);
        host.setContentView(list);
        EstateAlarmList row = new EstateAlarmList();
        row.alarmLogId = "501";
        row.estate = "阳光花园";
        row.wifi = "2栋1单元";
        // The time is held as a string of epoch milliseconds, yet the screen must show the same
        // label as for the long extra in alarm().
        row.createTime = String.valueOf(TIME);
        adapter.setDatas(new ArrayList<>(Collections.singletonList(row)));
        // The row appears only once the adapter's change reaches the RecyclerView, hence the wait.
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        AlarmHandleActivity screen = follow(host, AlarmHandleActivity.class);
        assertEquals(shown(TIME), ((TextView) screen.findViewById(R.id.tv_alarm_time)).getText().toString());
    }

    /** The unit's alarm QR holds "alarm:"+wifiId, AES/CBC encrypted and Base64 encoded. */
    @Test
    public void alarmCodeShowsTheUnitQr() throws Exception {
        // The drawable's pixels are read as ARGB ints and decoded with ZXing's QR reader.
        // "alarm:12" is then encrypted the same way and compared as Base64, so the test checks
        // cipher output rather than decrypting the code.
        AlarmCodeActivity screen = open(AlarmCodeActivity.class, new Intent().putExtra("wifiId", "12"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // CBC with a fixed IV gives the same ciphertext each time, so encrypting the expected
        // plaintext again yields the exact string the QR must hold.
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("PLACEHOLDER_SEC1".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("PLACEHOLDER_KEY1".getBytes(StandardCharsets.UTF_8)));
        assertEquals(Base64.getEncoder().encodeToString(aes.doFinal("alarm:12".getBytes(StandardCharsets.UTF_8))), text);
    }
}
