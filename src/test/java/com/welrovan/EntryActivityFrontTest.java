package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import run.Harness;

/** The launcher opened again while the game runs (a class of its own: the app keeps its Application in statics). */
@RunWith(RobolectricTestRunner.class)
public class EntryActivityFrontTest {
    @Test
    public void broughtToTheFrontTheLaunchGoesToTheRunningGame() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("from", "icon").addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, launch).setup().get();
        Harness.runLooper(800);

        assertTrue(entry.isFinishing());
        Intent game = shadowOf(entry).getNextStartedActivity();
        assertEquals("com.nortefen.kbfhfr", game.getComponent().getClassName());
        assertEquals("icon", game.getStringExtra("from"));
        assertTrue((game.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        assertNull(shadowOf(entry).getLastRequestedPermission());
    }
}
