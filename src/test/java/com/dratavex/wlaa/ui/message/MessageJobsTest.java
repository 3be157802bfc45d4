/*
 * Runs each job reachable from MainActivity's message tab against the test server: door alarms and
 * warnings, fire-alarm release, key applications, IC card authorization from the history, a unit's
 * household lists and face upload. Screens are reached by tapping an entry and building the
 * started intent with Robolectric. The controller is kept wherever the screen must later be paused
 * and resumed to reload. The static helpers list, row, loadMore, pagesOnAfterAFailure and shoot
 * are shared with other tests: they wait for rows, read row texts, page a list with the host
 * property switched, and answer the camera intent.
 */
package com.dratavex.wlaa.ui.message;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.Stand;
import com.dratavex.wlaa.ui.main.DetailActivity;
import com.dratavex.wlaa.ui.main.MainActivity;
import com.dratavex.wlaa.ui.main.UnitCountActivity;
import com.dratavex.wlaa.view.CloseDoorTipDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the message tab's screens, each run from the tab as the guard does, on a screen tall enough for the lists. */
@Config(qualifiers = "h1600dp")
public class MessageJobsTest extends Stand {

    /** The main screen of a signed-in guard, on its message tab. */
    static MainActivity messageTab() {
        // Child 1 of the tab layout is the message tab.
        MainActivity main = open(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // Idling the main looper runs the work the click posted, so the tab's entries are in place
        // before callers look them up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps that entry of the message tab and follows the screen it starts, kept to resume it later. */
    private <T extends Activity> ActivityController<T> entry(int id, Class<T> cls) {
        signIn();
        MainActivity main = messageTab();
        main.findViewById(id).performClick();
        return go(main, cls);
    }

    static <T extends Activity> ActivityController<T> go(Activity from, Class<T> cls) {
        // Takes the intent the click queued and checks its target before building and setting up
        // that class from it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup();
    }

    static RecyclerView list(Activity screen, int id, int rows) {
        RecyclerView list = screen.findViewById(id);
        // Both counts must match. The adapter count shows the data arrived and the child count
        // shows the rows are laid out, so a count of 0 waits for an emptied list.
        await(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    static String row(RecyclerView list, int i) {
        // Texts of every view in the row, in List.toString form, so callers can test them with
        // contains.
        return texts(list.getChildAt(i), new ArrayList<>()).toString();
    }

    /**
     * Scrolls the list to its last row and drags there, which asks for the next page, with the server reachable or
     * not; returns once that load answered.
     */
    static void loadMore(RecyclerView list, boolean reachable) {
        // The current host is kept for restoring. With reachable false, the page request goes to
        // port 1 on localhost and fails.
        String host = System.getProperty("wlaa.host");
        if (!reachable) {
            System.setProperty("wlaa.host", "http://localhost:1");
        }
        // The latest dialog before the drag is remembered. The wait ends only once a newer dialog,
        // the load's, exists and no longer shows.
        Dialog before = ShadowDialog.getLatestDialog();
        dragAtEnd(list);
        await(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        // Restores the host only after the load has ended, so the next request sees the real
        // server.
        System.setProperty("wlaa.host", host);
    }

    /** Page 1's ten rows shown, page 2 fails to load: the next drag asks for it again and its row joins the list. */
    static void pagesOnAfterAFailure(RecyclerView list) {
        // Page 1's ten rows must be in before the first drag.
        await(() -> list.getAdapter().getItemCount() == 10);
        // The failed page adds nothing. The second drag, with the server back, asks for page 2
        // again, and its one row makes 11.
        loadMore(list, false);
        loadMore(list, true);
        await(() -> list.getAdapter().getItemCount() == 11);
    }

    /** Answers the camera intent the screen started with a real JPEG written to its EXTRA_OUTPUT file. */
    static void shoot(Activity screen) throws IOException {
        // The camera intent is taken from the for-result queue, and its action is checked before
        // it is answered.
        ShadowActivity.IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // Writes the photo to the file behind EXTRA_OUTPUT, where the screen reads the camera's
        // picture from.
        try (FileOutputStream out = new FileOutputStream(fileOf((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)))) {
            // A 64x48 bitmap compressed as JPEG at quality 90 gives real JPEG bytes.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data intent, as a camera that wrote to EXTRA_OUTPUT answers.
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, null);
    }

    /** A door still open is left for the guard to close; another alarm handled leaves the list on return. */
    @Test
    public void handlesAnOpenDoorAlarmFromTheList() {
        // The controller is kept so the alarm screen can be paused and resumed below, which
        // reloads its list.
        ActivityController<DoorAlarmForQualityActivity> screen = entry(R.id.ll_alarm, DoorAlarmForQualityActivity.class);
        DoorAlarmForQualityActivity alarms = screen.get();
        RecyclerView doors = list(alarms, R.id.rv_door_alarm, 2);
        // The second row's alarm opens a handle screen whose submit shows CloseDoorTipDialog. Its
        // btn_go_close leaves that screen open.
        doors.getChildAt(1).performClick();
        AlarmHandleActivity open = follow(alarms, AlarmHandleActivity.class);
        open.findViewById(R.id.btn_submit).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CloseDoorTipDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_close).performClick();
        assertFalse(open.isFinishing());

        // Row 0 is handled: ll_check_door is tapped and a remark typed before the submit.
        doors.getChildAt(0).performClick();
        AlarmHandleActivity handle = follow(alarms, AlarmHandleActivity.class);
        assertEquals("2栋1单元", ((TextView) handle.findViewById(R.id.tv_unit)).getText().toString());
        tap(handle.findViewById(R.id.ll_check_door));
        ((EditText) handle.findViewById(R.id.et_mark)).setText("门已关好");
        tap(handle.findViewById(R.id.btn_submit));
        awaitToast("成功");
        assertTrue(handle.isFinishing());
        // The server stores the handled alarm with its log id and the remark.
        JsonObject closed = server.table("alarms").get(0);
        assertEquals("501", closed.get("alarmLogId").getAsString());
        assertEquals("门已关好", closed.get("remark").getAsString());

        // Pause and resume reload the list, and only the alarm left unhandled remains.
        screen.pause().resume();
        list(alarms, R.id.rv_door_alarm, 1);
        // The expected time is formatted with the list's pattern from a fixed millisecond value,
        // in the test's default time zone.
        String left = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(1717303600000L));
        assertTrue(row(doors, 0).contains(left));
    }

    /** A warning message opens its unit's alarm code; an unhandled warning dealt with leaves both lists and the server. */
    @Test
    public void dealsWithAWarning() {
        DoorAlarmForQualityActivity alarms = entry(R.id.ll_alarm, DoorAlarmForQualityActivity.class).get();
        // One screen holds two lists, alarm messages and warnings, with one row each.
        RecyclerView messages = list(alarms, R.id.rv_alarm, 1);
        RecyclerView warns = list(alarms, R.id.rv_warn, 1);
        assertTrue(row(messages, 0).contains("陌生人多次尝试开门"));
        // The message's btn_deal starts AlarmCodeActivity with its unit's wifiId extra.
        messages.getChildAt(0).findViewById(R.id.btn_deal).performClick();
        assertEquals("11", follow(alarms, AlarmCodeActivity.class).getIntent().getStringExtra("wifiId"));

        assertTrue(row(warns, 0).contains("1栋1单元"));
        // Dealing with the warning removes it at the server. Both lists then reload to zero rows.
        warns.getChildAt(0).findViewById(R.id.btn_deal).performClick();
        list(alarms, R.id.rv_warn, 0);
        list(alarms, R.id.rv_alarm, 0);
        assertTrue(server.table("warnings").isEmpty());
    }

    /** Releasing the fire alarm takes it out of the server's alarms in progress; page 1 is then the server's again. */
    @Test
    public void releasesAFireAlarm() {
        // 11 alarms in progress: after the release the 11th moves up into page 1.
        for (int id = 3; id <= 11; id++) {
            // Copies row 1 with alarm ids 3 to 11, giving 11 alarms: page 1 fills with ten and one
            // waits on page 2.
            JsonObject more = server.table("inAlarms").get(1).deepCopy();
            more.addProperty("alarmId", id);
            server.table("inAlarms").add(more);
        }
        AlarmReleaseActivity screen = entry(R.id.ll_estate, AlarmReleaseActivity.class).get();
        RecyclerView alarms = screen.findViewById(R.id.recyclerview);
        // Page 1 shows ten rows, the first a fire alarm.
        await(() -> alarms.getAdapter().getItemCount() == 10 && alarms.getChildCount() > 0);
        assertTrue(row(alarms, 0), row(alarms, 0).contains("火警"));
        // Releasing row 0 removes it at the server. The reloaded page 1 again holds ten, now led
        // by another alarm.
        alarms.getChildAt(0).findViewById(R.id.btn_release).performClick();
        awaitToast("解除成功");
        await(() -> alarms.getAdapter().getItemCount() == 10 && row(alarms, 0).contains("钱进"));
        // Eleven alarms less the released one, and the table now starts at id 2.
        assertEquals(10, server.table("inAlarms").size());
        assertEquals(2, server.table("inAlarms").get(0).get("alarmId").getAsInt());
    }

    /** One application refused, another granted as a picked identity; both move to the handled list. */
    @Test
    public void refusesOneKeyApplicationAndGrantsAnother() {
        ActivityController<KeyApplyActivity> controller = entry(R.id.ll_apply, KeyApplyActivity.class);
        KeyApplyActivity screen = controller.get();
        // Two pending applications. Row 0 is denied and leaves the list at once.
        RecyclerView applies = list(screen, R.id.recyclerview, 2);
        assertTrue(row(applies, 0), row(applies, 0).contains("1栋1单元102室"));
        applies.getChildAt(0).findViewById(R.id.btn_deny).performClick();
        awaitToast("已拒绝");
        list(screen, R.id.recyclerview, 1);

        // The remaining row is agreed to. Its handle screen preselects rb_family, and the test
        // switches to rb_friend.
        applies.getChildAt(0).findViewById(R.id.btn_agree).performClick();
        KeyApplyHandleActivity handle = follow(screen, KeyApplyHandleActivity.class);
        assertEquals("房间: 2栋1单元201室", ((TextView) handle.findViewById(R.id.tv_room)).getText().toString());
        assertTrue(((RadioButton) handle.findViewById(R.id.rb_family)).isChecked());
        handle.findViewById(R.id.rb_friend).performClick();
        handle.findViewById(R.id.btn_submit).performClick();
        awaitToast("授权成功");
        assertTrue(handle.isFinishing());

        // Resuming reloads the pending list, now empty. btn_history then fills the same
        // RecyclerView with the three handled applications.
        controller.pause().resume();
        await(() -> applies.getAdapter().getItemCount() == 0);
        screen.findViewById(R.id.btn_history).performClick();
        RecyclerView handled = list(screen, R.id.recyclerview, 3);
        assertTrue(row(handled, 0), row(handled, 0).contains("同意"));
        assertTrue(row(handled, 1).contains("拒绝"));
        List<JsonObject> rows = server.table("applies");
        // Compared as one list of strings: application 302's id, status and chosen type, then
        // 301's id and status.
        assertEquals(Arrays.asList("302", "1", "2", "301", "2"), Arrays.asList(rows.get(0).get("applyKeyLogId").getAsString(),
                rows.get(0).get("status").getAsString(), rows.get(0).get("wantType").getAsString(),
                rows.get(1).get("applyKeyLogId").getAsString(), rows.get(1).get("status").getAsString()));
    }

    /** An application of a kind that has no name shows no kind, not the kind of the row above it. */
    @Test
    public void keyApplicationOfAnUnnamedKindShowsNoKind() {
        // Gives the second application a wantType of 3, a value the list has no name for. Its row
        // must show an empty kind rather than a recycled view's text.
        server.table("applies").get(1).addProperty("wantType", 3);
        RecyclerView applies = list(entry(R.id.ll_apply, KeyApplyActivity.class).get(), R.id.recyclerview, 2);
        assertEquals("租客", ((TextView) applies.getChildAt(0).findViewById(R.id.tv_person_type)).getText().toString());
        assertEquals("", ((TextView) applies.getChildAt(1).findViewById(R.id.tv_person_type)).getText().toString());
    }

    /** A card number is asked for, then the card is authorized without a phone and heads the history. */
    @Test
    public void authorizesAnIcCardFromTheHistory() {
        ActivityController<IcHistoryActivity> controller = entry(R.id.ll_ic, IcHistoryActivity.class);
        IcHistoryActivity history = controller.get();
        list(history, R.id.recyclerview, 1);
        // An empty card number is refused with a toast and no screen is started.
        history.findViewById(R.id.btn_auth).performClick();
        assertEquals("请输入IC卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) history.findViewById(R.id.et_ic_num)).setText("C0FFEE02");
        // With a number set, IcCardActivity starts. No phone is given, so it authorizes by name,
        // ID number and room.
        history.findViewById(R.id.btn_auth).performClick();

        IcCardActivity ic = follow(history, IcCardActivity.class);
        ((EditText) ic.findViewById(R.id.et_name)).setText("王五");
        ((EditText) ic.findViewById(R.id.et_id_num)).setText("11010519491231002X");
        assertEquals("1栋1单元102室", IcCardTest.addRoom(ic, 0, 1));
        tap(ic.findViewById(R.id.btn_applay_to));
        awaitToast("授权成功,请将IC卡交予业主");
        assertTrue(ic.isFinishing());

        // Resuming the history reloads it, with the new authorization in row 0.
        controller.pause().resume();
        RecyclerView rows = list(history, R.id.recyclerview, 2);
        assertTrue(row(rows, 0), row(rows, 0).contains("申请人: 王五") && row(rows, 0).contains("1栋1单元102"));
        JsonObject auth = server.table("cardAuths").get(0);
        assertEquals("C0FFEE02", auth.get("icCardNum").getAsString());
        // The ID number typed into the form is stored in the imei field.
        assertEquals("11010519491231002X", auth.get("imei").getAsString());
    }

    /** A unit opened from the map tab lists its authorized and unauthorized rooms in their tabs. */
    @Test
    public void listsAUnitsHouseholdsByType() {
        signIn();
        // Without switching tabs, lv_unit lists three units once loaded.
        MainActivity main = open(MainActivity.class, null);
        ListView units = main.findViewById(R.id.lv_unit);
        await(() -> units.getCount() == 3 && units.getChildCount() == 3);
        // performItemClick on unit 0 starts DetailActivity.
        units.performItemClick(units.getChildAt(0), 0, 0);
        DetailActivity detail = follow(main, DetailActivity.class);
        TextView count = detail.findViewById(R.id.tv_unitcount_data);
        // The unit count shows 2户 once loaded, before cv_unitcount is tapped.
        await(() -> "2户".equals(count.getText().toString()));
        detail.findViewById(R.id.cv_unitcount).performClick();
        UnitCountActivity screen = follow(detail, UnitCountActivity.class);

        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        List<String> shown = new ArrayList<>();
        // Each fragment is one tab page. Its first row is paired with the tab title at the same
        // index, which relies on getFragments returning the pages in tab order.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            RecyclerView rooms = page.getView().findViewById(R.id.rv_list);
            await(() -> rooms.getChildCount() == 1);
            shown.add(tabs.getTabAt(shown.size()).getText() + " " + row(rooms, 0));
        }
        assertEquals(Arrays.asList("已授权 [1栋1单元, 101, 已授权]", "未授权 [1栋1单元, 102, 未授权]"), shown);
    }

    /** A face photo taken once the camera is allowed is uploaded for the record, which goes under review. */
    @Test
    public void uploadsACollectedFace() throws IOException {
        signIn();
        MainActivity main = messageTab();
        View collect = main.findViewById(R.id.ll_face_collect);
        // The face entry shows only once the server allows it, so it must be visible before the
        // tap.
        await(() -> collect.getVisibility() == View.VISIBLE);
        collect.performClick();
        FaceCollectRecordActivity records = follow(main, FaceCollectRecordActivity.class);
        RecyclerView faces = list(records, R.id.recyclerview, 2);
        assertTrue(row(faces, 1).contains("还未上传人脸"));
        // Row 1's record has no face yet, and tapping it opens FaceUploadActivity.
        faces.getChildAt(1).findViewById(R.id.ll_face_record).performClick();
        FaceUploadActivity upload = follow(records, FaceUploadActivity.class);

        // Without CAMERA, the first tap only requests the permission, which is seen as a
        // REQUEST_PERMISSIONS intent.
        upload.findViewById(R.id.btn_take).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(upload).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(upload).getNextStartedActivityForResult().intent.getAction());
        // Once the permission is granted, the second tap starts the camera, which shoot answers.
        shadowOf(upload.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        upload.findViewById(R.id.btn_take).performClick();
        shoot(upload);
        awaitToast("上传成功");
        assertTrue(upload.isFinishing());
        // The upload updates the server's second face row, which must carry user 802, status 102
        // and a stored image URL.
        JsonObject face = server.table("faces").get(1);
        assertEquals("802", face.get("userId").getAsString());
        assertEquals(102, face.get("status").getAsInt());
        assertTrue(face.get("faceUrl").getAsString().matches("\\{host}/image/img\\d+"));
    }
}
