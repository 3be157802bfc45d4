package com.dratavex.wlaa.ui.message;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.Stand;
import com.dratavex.wlaa.api.RefuseUserApplykeyLogRequest;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.ui.main.MainActivity;
import com.dratavex.wlaa.utils.ConfigUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.dratavex.wlaa.ui.message.IcCardTest.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab of MainActivity: the counts of unread alarms and key applications on its badges, and the
 * face-collection entry that the server switches on.
 */
public class MessageTabTest extends Stand {

    @Test
    public void badgesShowTheServersCountsAndTheFaceEntryFollowsTheServer() {
        // Not signed in: the server refuses /face/checkView, so the entry stays hidden and does nothing.
        ConfigUtil.saveFaceState(true);
        ActivityController<MainActivity> guest = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = messageTab(guest);
        await(() -> !ConfigUtil.readFaceState());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_face_collect).getVisibility());
        assertNull(tapFaceEntry(guest, tab));

        signIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View message = messageTab(main);
        TextView alarms = badge(message, R.id.img_alarm);
        TextView applies = badge(message, R.id.img_apply);
        await(() -> "2".equals(alarms.getText().toString()) && "2".equals(applies.getText().toString())
                && message.findViewById(R.id.ll_face_collect).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, alarms.getVisibility());
        assertEquals(View.VISIBLE, applies.getVisibility());

        // Both applications refused elsewhere: the apply badge goes on coming back to the tab.
        String token = UserPreferences.getInstance().getUserToken();
        fetch(new RefuseUserApplykeyLogRequest(app(), token, "301"));
        fetch(new RefuseUserApplykeyLogRequest(app(), token, "302"));
        main.pause().resume();
        await(() -> applies.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, alarms.getVisibility());

        assertEquals(FaceCollectRecordActivity.class.getName(), tapFaceEntry(main, message).getComponent().getClassName());
        assertTrue(ConfigUtil.readRoomFace());
    }

    /** Taps the face-collection entry and returns the screen it started, if any. */
    private static Intent tapFaceEntry(ActivityController<MainActivity> main, View tab) {
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // Drops what was started before.
        }
        tap(tab.findViewById(R.id.ll_face_collect));
        return shadowOf(main.get()).getNextStartedActivity();
    }

    /** Selects the message tab and returns its view. */
    private static View messageTab(ActivityController<MainActivity> main) {
        ((ViewGroup) main.get().findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        await(() -> main.get().getSupportFragmentManager().findFragmentByTag("1") != null
                && main.get().getSupportFragmentManager().findFragmentByTag("1").getView() != null);
        return main.get().getSupportFragmentManager().findFragmentByTag("1").getView();
    }

    /** The BadgeView put over an icon: the icon's new parent holds it after the icon. */
    private static TextView badge(View tab, int icon) {
        return (TextView) ((ViewGroup) tab.findViewById(icon).getParent()).getChildAt(1);
    }
}
