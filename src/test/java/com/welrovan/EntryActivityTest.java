package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.pelnefen.PelneFenActivity;

import ad.feed.MmkvStore;
import app.cdkey.AdManager;
import run.Harness;
import ui.helper.ExitController;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {
    private Application app;

    @Before
    public void platform() {
        app = RuntimeEnvironment.getApplication();
        Harness.dangerousPermissions(app);
    }

    private EntryActivity launch(Intent intent) {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, intent).setup().get();
        Harness.runLooper(800);
        return entry;
    }

    private Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Agreed before: the deep link's parameters reach AdManager, the permissions are asked, the game gets the link. */
    @Test
    public void launchGoesThroughThePermissionsToTheGame() {
        ExitController.getInstance(app).setShown();
        EntryActivity entry = launch(launcherIntent().setAction(Intent.ACTION_VIEW).setData(Uri.parse("://game?campaign=spring&level=3")));
        assertEquals("spring", AdManager.getInstance().getDeeplinkParams().get("campaign"));
        assertEquals("3", AdManager.getInstance().getDeeplinkParams().get("level"));

        ShadowActivity.PermissionsRequest request = shadowOf(entry).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        entry.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0, 0, 0});

        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals("com.nortefen.kbfhfr", game.getComponent().getClassName());
        assertEquals(Uri.parse("://game?campaign=spring&level=3"), game.getData());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aLinkWithoutAHostStillAsksThePermissions() {
        ExitController.getInstance(app).setShown();
        EntryActivity entry = launch(launcherIntent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(":opaque")));
        assertEquals(1, shadowOf(entry).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aDeniedPermissionIsRecordedAndTheGameStillStarts() {
        ExitController.getInstance(app).setShown();
        EntryActivity entry = launch(launcherIntent());
        ShadowActivity.PermissionsRequest request = shadowOf(entry).getLastRequestedPermission();
        long before = System.currentTimeMillis();
        MmkvStore.putLong("", 0L);
        entry.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0, PackageManager.PERMISSION_DENIED, 0});

        // the denial time goes under the code's hidden key, which the stand-in decoder leaves empty
        assertTrue(MmkvStore.getLong("", 0L) >= before);
        assertEquals("com.nortefen.kbfhfr", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** First start: the privacy page; it stops on its hidden link colours; its decline path closes the launcher. */
    @Test
    public void firstStartShowsThePrivacyPageAndADeclineClosesTheLauncher() {
        EntryActivity entry = launch(launcherIntent());
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PelneFenActivity.class.getName(), page.getComponent().getClassName());
        try {
            Robolectric.buildActivity(PelneFenActivity.class, page).setup();
            throw new AssertionError("the page's link colours are hidden strings: Color.parseColor(\"\") stops it");
        } catch (StringIndexOutOfBoundsException expected) {
            assertEquals("createSpannableString", expected.getStackTrace()[3].getMethodName());
        }

        ExitController.getInstance(app).clearShown();
        assertNotNull(ExitController.getInstance(app).marketType);
        ExitController.getInstance(app).marketType.onDismiss();
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getLastRequestedPermission());
    }
}
