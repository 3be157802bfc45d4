package com.dratavex.wlaa.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.Stand;
import com.dratavex.wlaa.api.WlaaBaseRequest;
import com.dratavex.wlaa.ui.message.UnitUserPropActivity;
import com.google.gson.JsonObject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Door states by kind from the map tab, a unit's figures, and the list behind each figure, each paged to its end.
 */
public class DoorStateTest extends Stand {

    /** Runs the main looper through a few frames, so changed views are laid out. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static boolean shows(View root, String text) {
        frame();
        return texts(root, new ArrayList<>()).contains(text);
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Drags the list under root at its end: the next page finds none. */
    private static void pageEnd(View root) {
        ShadowToast.reset();
        dragAtEnd(list(root));
        await(() -> {
            frame();
            return "没有更多数据了".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** Opens a figure's list from the unit's card, waits for the row and pages to its end. */
    private static <T extends Activity> T figure(Activity detail, int card, Class<T> cls, String row) {
        tap(detail.findViewById(card));
        T screen = follow(detail, cls);
        View root = screen.getWindow().getDecorView();
        await(() -> shows(root, row));
        pageEnd(root);
        return screen;
    }

    @Test
    public void doorStatesByKindAndEachFigureOfAUnit() {
        // The session has lapsed: the counts are refused and the retry button is offered.
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.tv_door_state).performClick();
        DoorStateActivity states = follow(main, DoorStateActivity.class);
        // The main screen's own refused requests toast too, so the latest toast may be another one.
        await(() -> ShadowToast.showedToast("刷新失败"));
        assertEquals(View.VISIBLE, states.findViewById(R.id.ll_error).getVisibility());
        // A double tap on the title before any load has no tab to reload.
        tap(states.findViewById(R.id.tv_title));
        tap(states.findViewById(R.id.tv_title));

        signIn();
        tap(states.findViewById(R.id.btn_refresh));
        View top = states.getWindow().getDecorView();
        await(() -> shows(top, "报警"));
        assertEquals(View.GONE, states.findViewById(R.id.ll_error).getVisibility());
        MagicIndicator indicator = states.findViewById(R.id.magic_indicator);
        LinearLayout tabs = ((CommonNavigator) indicator.getChildAt(0)).getTitleContainer();
        assertEquals(Arrays.asList("正常", "1个", "异常", "1个", "报警", "1个"), texts(tabs, new ArrayList<>()));
        ViewPager pager = states.findViewById(R.id.view_pager);
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());

        // Normal doors are of type 1, the faulty of type 3 and the alarmed of type 2.
        FragmentPagerAdapter kinds = (FragmentPagerAdapter) pager.getAdapter();
        String[] units = {"1栋1单元", "东大门", "2栋1单元"};
        for (int i = 0; i < units.length; i++) {
            View page = kinds.getItem(i).getView();
            String unit = units[i];
            await(() -> shows(page, unit));
            pageEnd(page);
        }
        // The only alarmed door goes offline: the alarm tab, reloaded by the title's double tap, shows no rows.
        server.table("units").get(1).addProperty("type", 3);
        tabs.getChildAt(2).performClick();
        tap(states.findViewById(R.id.tv_title));
        tap(states.findViewById(R.id.tv_title));
        await(() -> list(kinds.getItem(2).getView()).getAdapter().getItemCount() == 0);
        // Eleven normal doors, and the normal page's view made anew as the pager does: ten rows, then the last one.
        for (int i = 0; i < 10; i++) {
            server.table("units").add(server.table("units").get(0).deepCopy());
        }
        Fragment normal = kinds.getItem(0);
        states.getSupportFragmentManager().beginTransaction().detach(normal).commitNow();
        states.getSupportFragmentManager().beginTransaction().attach(normal).commitNow();
        await(() -> list(normal.getView()).getAdapter().getItemCount() == 10);
        dragAtEnd(list(normal.getView()));
        await(() -> list(normal.getView()).getAdapter().getItemCount() == 11);
        tabs.getChildAt(0).performClick();
        list(kinds.getItem(0).getView()).getChildAt(0).performClick();

        // A visitor and an alarm come in at run time: the figures count the rows of the lists they open.
        server.table("scans").add(server.table("scans").get(0).deepCopy());
        JsonObject alarm = server.table("alarms").get(2).deepCopy();
        alarm.addProperty("alarmLogId", "505");
        server.table("alarms").add(alarm);
        DetailActivity detail = follow(states, DetailActivity.class);
        View figures = detail.getWindow().getDecorView();
        await(() -> shows(figures, "1栋1单元"));
        assertEquals(Arrays.asList("2户", "2户", "1户", "2次", "2次", "2次"), Arrays.asList(
                text(detail, R.id.tv_unitcount_data), text(detail, R.id.tv_registcount_data),
                text(detail, R.id.tv_yesterday_active_count_data), text(detail, R.id.tv_yesterday_count_data),
                text(detail, R.id.tv_visit_count_data), text(detail, R.id.tv_alarm_count_data)));

        tap(detail.findViewById(R.id.cv_registcount));
        UnitUserPropActivity share = follow(detail, UnitUserPropActivity.class);
        await(() -> "2".equals(text(share, R.id.tv_apply_num)));
        assertEquals("1户", text(share, R.id.tv_user));
        assertEquals("1户", text(share, R.id.tv_rent));

        YesterdayActiveCountActivity active = figure(detail, R.id.cv_yesterday_active_count,
                YesterdayActiveCountActivity.class, "2次");
        list(active.getWindow().getDecorView()).getChildAt(0).performClick();
        YesterdayActiveCountDetailActivity visits = follow(active, YesterdayActiveCountDetailActivity.class);
        View rows = visits.getWindow().getDecorView();
        await(() -> shows(rows, "扫码出门"));
        assertTrue(shows(rows, "刷卡进入"));
        pageEnd(rows);

        figure(detail, R.id.cv_yesterday_count, YesterdayCountActivity.class, "扫码出门");
        figure(detail, R.id.cv_visit_count, VisitCountActivity.class, "微信扫码");
        figure(detail, R.id.cv_alarm_count, AlarmCountActivity.class, "已检查");
    }

    /** Runs step with the backend out of reach, waits for the request it starts to fail, then brings it back. */
    private static void offline(Runnable step) throws Exception {
        Field field = WlaaBaseRequest.class.getDeclaredField("queue");
        field.setAccessible(true);
        RequestQueue queue = (RequestQueue) field.get(null);
        boolean[] failed = {false};
        RequestQueue.RequestFinishedListener<Object> done = request -> failed[0] = true;
        queue.addRequestFinishedListener(done);
        String host = System.getProperty("wlaa.host");
        System.setProperty("wlaa.host", "http://localhost:1");
        step.run();
        await(() -> failed[0]);
        System.setProperty("wlaa.host", host);
        queue.removeRequestFinishedListener(done);
    }

    @Test
    public void aLoadMoreThatFailsAsksForItsPageAgain() throws Exception {
        signIn();
        // Over ten rows of unit 11 and its resident 701 in each list: ten on the first page, the rest on the second.
        for (String table : new String[]{"pops", "inOut", "scans"}) {
            for (int i = 0; i < 10; i++) {
                server.table(table).add(server.table(table).get(0).deepCopy());
            }
        }
        for (Class<? extends Activity> cls : Arrays.asList(YesterdayActiveCountActivity.class,
                YesterdayActiveCountDetailActivity.class, YesterdayCountActivity.class, VisitCountActivity.class)) {
            View root = open(cls, new Intent(app(), cls).putExtra("wifiId", "11")
                    .putExtra("userId", "701")).getWindow().getDecorView();
            await(() -> list(root).getAdapter().getItemCount() == 10);
            offline(() -> dragAtEnd(list(root)));
            dragAtEnd(list(root));
            await(() -> list(root).getAdapter().getItemCount() > 10);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
