/*
 * Drives MainActivity under Robolectric against the test's server: switching its three tabs, the
 * map tab's estate switch and unit list, and the my tab's points, market link, closed alarms,
 * feedback, update check and logout. It also covers the first start's permission requests and the
 * update going from the offer to the installer. Most tests start from main(), so the activity
 * starts the test reads are only the ones its own clicks caused. Tabs are reached through tab(),
 * which clicks a child of tab_layout and then looks the fragment up by its position as tag.
 */
package com.dratavex.wlaa.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.Stand;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.service.DownloadService;
import com.dratavex.wlaa.ui.LoginActivity;
import com.dratavex.wlaa.ui.message.CloseDoorHistoryActivity;
import com.dratavex.wlaa.ui.message.MessageFragment;
import com.dratavex.wlaa.ui.my.MyFragment;
import com.dratavex.wlaa.view.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity's tabs and what the map and my tabs do, and the update from its offer to the installer.
 */
public class MainTabsTest extends Stand {

    /**
     * Order matters here. signIn runs before open, so MainActivity starts with a login in place.
     * Clearing the queued starts afterwards leaves getNextStartedActivity and
     * getNextStartedActivityForResult returning only what the test's own clicks start.
     */
    private MainActivity main() {
        signIn();
        MainActivity main = open(MainActivity.class, null);
        // The permission requests it starts are the device's.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Idling the main looper lets the fragment transaction commit before the lookup. The tag is
     * the position as a decimal string, so position 2 looks for "2", and the result is null if no
     * fragment has that tag.
     */
    private static Fragment tab(MainActivity main, int position) {
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(position + "");
    }

    /**
     * Waits until the list holds exactly count items and has laid out a child at position, since
     * performItemClick needs a real row view. The same position is then passed as both the
     * position and the id.
     */
    private static void tapRow(Activity activity, int listId, int count, int position) {
        ListView list = activity.findViewById(listId);
        await(() -> list.getCount() == count && list.getChildCount() > position);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /**
     * Tag "0" exists without a click, so the map fragment is there from launch. Each click hides
     * the fragment shown before it. Clicking tab 0 again brings back the same instance, and
     * clicking the tab already shown leaves it visible.
     */
    @Test
    public void tabsShowOneFragmentAtATime() {
        MainActivity main = main();
        Fragment map = main.getSupportFragmentManager().findFragmentByTag("0");
        assertTrue(map instanceof MapFragment);
        Fragment message = tab(main, 1);
        assertTrue(message instanceof MessageFragment);
        assertTrue(map.isHidden() && !message.isHidden());
        Fragment my = tab(main, 2);
        assertTrue(my instanceof MyFragment);
        assertTrue(message.isHidden() && !my.isHidden());
        assertEquals(map, tab(main, 0));
        assertTrue(!map.isHidden() && my.isHidden() && message.isHidden());
        tab(main, 0);
        assertFalse(map.isHidden());
    }

    /**
     * The server lists two estates. The first pass only cancels. The second picks row 1, whose 200
     * result must reach main before main updates its label, stores estate id "2" and reloads the
     * unit list.
     */
    @Test
    public void mapTabSwitchesTheEstate() {
        MainActivity main = main();
        TextView estate = main.findViewById(R.id.tv_estate);
        assertEquals("阳光花园", estate.getText().toString());
        main.findViewById(R.id.tv_switch).performClick();
        // The current estate only closes the list.
        SelectEstateActivity same = open(SelectEstateActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        tapRow(same, R.id.lv_estate, 2, 0);
        assertTrue(same.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(same).getResultCode());

        main.findViewById(R.id.tv_switch).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectEstateActivity.class.getName(), asked.intent.getComponent().getClassName());
        SelectEstateActivity select = open(SelectEstateActivity.class, asked.intent);
        tapRow(select, R.id.lv_estate, 2, 1);
        await(select::isFinishing);
        assertEquals(200, shadowOf(select).getResultCode());
        // The result is not routed back to main on its own, so the test delivers select's code 200
        // by hand. The data is null, so main has to react to the code alone.
        shadowOf(main).receiveResult(asked.intent, 200, null);
        await(() -> estate.getText().toString().equals("翠湖小区"));
        assertEquals("2", UserPreferences.getInstance().getUserEstateId());
        // The map now lists that estate's units.
        ListView units = main.findViewById(R.id.lv_unit);
        // The unit list is refilled asynchronously, so this polls until it holds the new estate's
        // single unit.
        await(() -> units.getCount() == 1 && units.getItemAtPosition(0).toString().startsWith("翠湖1栋1单元"));
    }

    /**
     * The default estate lists three units, and row 1 opens DetailActivity. Its title arrives
     * after start, hence the wait for the second unit's name.
     */
    @Test
    public void mapTabListOpensAUnit() {
        MainActivity main = main();
        tapRow(main, R.id.lv_unit, 3, 1);
        DetailActivity detail = follow(main, DetailActivity.class);
        TextView title = detail.findViewById(R.id.tv_title);
        await(() -> title.getText().toString().equals("2栋1单元"));
    }

    /**
     * The points and the task text load asynchronously, hence the awaits. The score list is
     * counted only after both have appeared, when it holds two rows.
     */
    @Test
    public void myTabShowsPointsAndOpensTheMarketAndClosedAlarms() {
        MainActivity main = main();
        View my = tab(main, 2).getView();
        TextView point = my.findViewById(R.id.tv_point);
        await(() -> point.getText().toString().equals("120"));
        await(() -> texts(my, new ArrayList<>()).contains("处理门禁报警"));
        assertEquals(2, ((RecyclerView) my.findViewById(R.id.rv_score)).getAdapter().getItemCount());

        my.findViewById(R.id.tv_point_market).performClick();
        // The click may start the browser view later, so the test peeks until an intent is queued
        // before taking it. The URL carries the test server's port.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("http://localhost:" + server.port() + "/market", market.getDataString());

        my.findViewById(R.id.tv_close_history).performClick();
        Activity closed = follow(main, CloseDoorHistoryActivity.class);
        // Opened from the my tab, the history screen gets isMyCloseHistory true and lists only the
        // user's alarm. The row marked 门未关闭 shows, while the estate-wide row marked 门已自动关闭 does
        // not.
        assertTrue(closed.getIntent().getBooleanExtra("isMyCloseHistory", false));
        await(() -> texts(closed.getWindow().getDecorView(), new ArrayList<>()).contains("门未关闭"));
        assertFalse(texts(closed.getWindow().getDecorView(), new ArrayList<>()).contains("门已自动关闭"));
    }

    /**
     * An empty field is refused with a toast. A sent note clears the field and becomes the first
     * row of the server's feedback table. The offer's later button closes it and starts no
     * service. Logout starts LoginActivity, finishes main, clears the login flag and sets the
     * token to "Token Invalid".
     */
    @Test
    public void myTabSendsFeedbackChecksForUpdatesAndLogsOut() {
        MainActivity main = main();
        View my = tab(main, 2).getView();
        TextView feedback = my.findViewById(R.id.et_feedback);
        my.findViewById(R.id.btn_feedback).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        feedback.setText("门禁偶尔失灵");
        my.findViewById(R.id.btn_feedback).performClick();
        awaitToast("反馈成功");
        assertEquals("", feedback.getText().toString());
        assertEquals("门禁偶尔失灵", server.table("feedback").get(0).get("content").getAsString());

        my.findViewById(R.id.tv_check_update).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog offer = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(offer.getWindow().getDecorView(), new ArrayList<>()).contains("修复已知问题"));
        offer.findViewById(R.id.btn_later).performClick();
        assertFalse(offer.isShowing());
        // getNextStartedService returns null when nothing was started, so a started download would
        // fail here.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        my.findViewById(R.id.tv_logout).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        follow(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(UserPreferences.getInstance().getLogin());
        assertEquals("Token Invalid", UserPreferences.getInstance().getUserToken());
    }

    /** The device grants main's next permission request, which asks with code. */
    private static void answer(MainActivity main, int code, String permission) {
        // A permission request is recorded as an activity started for result, and code identifies
        // which request MainActivity made. The result extras carry one permission with
        // PERMISSION_GRANTED, so the activity's permission callback sees it as granted.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(code, asked.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
    }

    /**
     * main() is not used here, so the launch's requests stay queued. The location request with
     * code 103 comes before the storage request with code 104, and the update offer appears once
     * both are answered.
     */
    @Test
    public void firstStartAsksLocationThenStorageThenOffersTheUpdate() {
        signIn();
        MainActivity main = open(MainActivity.class, null);
        answer(main, 103, Manifest.permission.ACCESS_FINE_LOCATION);
        answer(main, 104, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    /**
     * Storage is granted before main starts. The now button starts DownloadService, and the
     * finished download leads main to ask for the unknown-sources setting with code 2019. After
     * the result arrives, main starts an install view of the downloaded apk, named wlaa_1_1_0.apk
     * and 2048 bytes long.
     */
    @Test
    public void updateOfferedDownloadedAndHandedToTheInstaller() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = main();
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_now).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());

        // A started service is not run by itself, so the test runs DownloadService's intent in
        // place. Idling the main looper then lets main's request for the settings screen be
        // recorded.
        Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult allow = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.intent.getAction());
        assertEquals(2019, allow.requestCode);

        // Installs are allowed before the result is delivered, so the value is already true when
        // main handles that result.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(allow.intent, Activity.RESULT_OK, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = fileOf(install.getData());
        assertEquals("wlaa_1_1_0.apk", apk.getName());
        assertEquals(2048, apk.length());
    }
}
