/*
 * Drives the first screens the way a user does, against the backend Stand starts for each test.
 * The guide test pages to the end of the guide, follows it to login, then relaunches the guide to
 * see where it routes before and after signIn() stores a session. The sign-in test enters bad
 * input first, then a wrong code, and checks that only the code the server sent signs in.
 */
package com.dratavex.wlaa.ui;

import android.view.View;
import android.widget.EditText;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.Stand;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the guide on a first launch, the launcher's routing later, and sign-in with an SMS code.
 */
public class StartJobsTest extends Stand {

    @Test
    public void guideLeadsToLoginAndLaterLaunchesSkipIt() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(4, pager.getAdapter().getCount());
        // The go button is shown only on the last page. The pager keeps pages next to the current
        // one as children too, so the loop picks the visible button.
        pager.setCurrentItem(3, false);
        View go = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.btn_gomain_);
            if (button.getVisibility() == View.VISIBLE) {
                go = button;
            }
        }
        go.performClick();
        follow(guide, LoginActivity.class);
        assertTrue(guide.isFinishing());
        // Going through the guide clears the first-launch flag, so later launches of GuideActivity
        // finish at once and only route onward.
        assertFalse(UserPreferences.getInstance().getFirshLaunch());

        // There is no login yet, so the route is LoginActivity; after signIn() saves a user and
        // the login flag, it becomes MainActivity.
        assertEquals(LoginActivity.class.getName(), launchedNext());
        signIn();
        assertEquals(MainActivity.class.getName(), launchedNext());
    }

    /** Launches the guide again and answers the screen it routed to. */
    private static String launchedNext() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(guide.isFinishing());
        return shadowOf(guide).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signInWithAnAskedCodeAfterAWrongOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText sms = login.findViewById(R.id.et_sms);
        View send = login.findViewById(R.id.btn_send);
        View signIn = login.findViewById(R.id.btn_login);

        // These checks toast before any request is sent: a ten-digit number is refused, and
        // signing in before asking for a code is refused.
        phone.setText("1380000000");
        send.performClick();
        assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText(GUARD);
        signIn.performClick();
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());

        send.performClick();
        awaitToast("验证码已发送");
        String code = server.smsCode(GUARD);
        // Picks a code that is sure to differ from the one the server sent.
        sms.setText(code.equals("000000") ? "111111" : "000000");
        signIn.performClick();
        awaitToast("验证码错误");
        assertFalse(UserPreferences.getInstance().getLogin());

        sms.setText(code);
        signIn.performClick();
        // Login answers asynchronously. peek leaves the started intent in place, so follow can
        // still take it and check its class.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        follow(login, MainActivity.class);
        assertTrue(UserPreferences.getInstance().getLogin());
        assertEquals("阳光花园", UserPreferences.getInstance().getEstateName());
    }
}
