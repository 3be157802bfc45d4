package com.dratavex.wlaa;

import android.app.Activity;
import android.content.Intent;

import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.ui.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the manifest's launcher as the device would and prints what its first screen shows. The README's start
 * command runs this test alone with -Dwlaa.host pointing at a running stand-in.
 */
public class AppStartTest extends Stand {

    @Override
    public void up() throws Exception {
        if (System.getProperty("wlaa.host") == null) {
            super.up();
        }
    }

    @Override
    public void down() {
        if (server != null) {
            super.down();
        }
    }

    @Test
    public void launcherShowsTheGuideOnFirstLaunch() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity first = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        List<String> shown = texts(first.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("First screen (server " + Constants.host() + "): " + first.getClass().getSimpleName() + " " + shown);
        assertEquals(GuideActivity.class, first.getClass());
        assertTrue(shown.contains("扫码开门，方便快捷"));
    }
}
