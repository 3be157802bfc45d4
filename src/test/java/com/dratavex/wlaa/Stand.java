package com.dratavex.wlaa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavex.wlaa.api.LoginRequest;
import com.dratavex.wlaa.api.SendLoginSmsRequest;
import com.dratavex.wlaa.bean.User;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.FileUtil;
import com.dratavex.wlaa.utils.SelectPictureUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh backend stand-in on a free port for each test, the app pointed at it through the
 * wlaa.host setting, and the steps every job test shares (sign-in, waiting for answers, following a started screen).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Stand {

    public static final String GUARD = "13800000000";
    protected StubServer server;

    @Before
    public void up() throws Exception {
        // Each test has folders of its own, while the app's folder fields and FileProvider's roots live per process.
        FileUtil.picCompressFolderPath = folder("visitor");
        SelectPictureUtil.picCompressFolderPath = folder("compress");
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = StubServer.start(0);
        System.setProperty("wlaa.host", "http://localhost:" + server.port());
    }

    @After
    public void down() {
        // Runs what a last click left queued: ButterKnife's click switch is static and comes back on through it.
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("wlaa.host");
        server.stop();
    }

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private String folder(String name) {
        File folder = new File(app().getExternalFilesDir(null), name);
        folder.mkdirs();
        return folder.getPath() + File.separator;
    }

    /** The file behind a Uri of the app's FileProvider, which the camera writes or the installer reads. */
    protected static File fileOf(Uri uri) {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                uri.getPath().substring("/external/".length()));
    }

    /** Signs the seed's guard in through the app's own SMS and login requests. */
    protected User signIn() {
        String[] key = new String[1];
        new SendLoginSmsRequest(app(), GUARD).start(k -> key[0] = k, null);
        await(() -> key[0] != null);
        User[] user = new User[1];
        new LoginRequest(app(), GUARD, server.smsCode(GUARD), key[0]).start(u -> user[0] = u, null);
        await(() -> user[0] != null);
        UserPreferences.getInstance().saveUser(user[0]);
        UserPreferences.getInstance().saveLogin(true);
        return user[0];
    }

    /** Runs the main looper until done holds, while Volley's threads answer; fails after ten seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out, last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a toast with this text. */
    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps a view as a user does, then runs the main looper: ButterKnife takes no second click before that. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls list to its last row, drags it up a little and lets go, as a guard asks for the next page. */
    protected static void dragAtEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, x, y - 100, 0));
    }

    /** Starts the screen that from started last, asserting its class, and sets it up. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Texts of the visible TextViews under view, in layout order. */
    protected static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
