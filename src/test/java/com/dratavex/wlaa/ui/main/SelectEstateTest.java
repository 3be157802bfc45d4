/*
 * Checks SelectEstateActivity alone: it lists the server's two estates, shows the state mark only
 * on the current one, and records what each pick leaves in UserPreferences.
 */
package com.dratavex.wlaa.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.Stand;
import com.dratavex.wlaa.db.UserPreferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectEstateTest extends Stand {

    /** Lists the server's estates, marks the current one, and switches to another for the caller. */
    @Test
    public void switchesTheEstate() {
        signIn();
        SelectEstateActivity screen = open(SelectEstateActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.lv_estate);
        await(() -> list.getAdapter().getCount() == 2);
        // populateItems lays out the adapter's rows so findItemContainingText can search them. It
        // runs only after the adapter count reaches 2.
        shadowOf(list).populateItems();
        View current = shadowOf(list).findItemContainingText("阳光花园");
        assertEquals(View.VISIBLE, current.findViewById(R.id.state).getVisibility());
        assertEquals(View.INVISIBLE, shadowOf(list).findItemContainingText("翠湖小区").findViewById(R.id.state).getVisibility());

        // Tapping the current estate only closes the screen.
        shadowOf(list).clickFirstItemContainingText("阳光花园");
        assertTrue(screen.isFinishing());
        // The estate id is still "1", so picking the current estate changes no preference.
        assertEquals("1", UserPreferences.getInstance().getUserEstateId());

        // The first screen has finished, so a new one is opened. Picking the other estate returns
        // 200 and stores both its id "2" and its name.
        SelectEstateActivity again = open(SelectEstateActivity.class, new Intent());
        ListView list2 = again.findViewById(R.id.lv_estate);
        await(() -> list2.getAdapter().getCount() == 2);
        shadowOf(list2).populateItems();
        shadowOf(list2).clickFirstItemContainingText("翠湖小区");
        await(again::isFinishing);
        assertEquals(200, shadowOf(again).getResultCode());
        assertEquals("2", UserPreferences.getInstance().getUserEstateId());
        assertEquals("翠湖小区", UserPreferences.getInstance().getEstateName());
    }
}
