package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import run.GameCenterHost;
import run.Harness;
import standin.GameCenterService;

/**
 * Anti-addiction: the settings handed to the game-center service by its version and the init answer, and the
 * time-out the service reports (its dialog's layout is looked up by a hidden name: no dialog, the game goes on).
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {
    @BeforeClass
    public static void startServer() throws Exception {
        Harness.startServer();
    }

    @Test
    public void settingsFollowTheServiceVersionAndTheInitAnswer() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        AntiDialogManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("disableAnti(" + pkg + ", false)", "disableHeartBeatReport(" + pkg + ", false)"),
                applied(7000500, true));
        assertEquals(Arrays.asList("disableAnti(" + pkg + ", true)", "disableHeartBeatReport(" + pkg + ", true)"),
                applied(7000500, false));
        assertFalse(HeartBeatTimeReporter.reportEnabled);
        assertEquals(Arrays.asList("disableAnti(" + pkg + ", true)"), applied(6500000, false));
        assertEquals(Arrays.asList("disableAnti(" + pkg + ", false)"), applied(6000000, true));
        HeartBeatTimeReporter.reportEnabled = true;
        assertEquals(Arrays.asList(), applied(6000000, false));
        assertFalse(HeartBeatTimeReporter.reportEnabled);
    }

    private static List<String> applied(int serviceVersion, boolean antiEnabled) {
        GameCenterService service = new GameCenterService();
        MiAppInfo.sServiceVerCode = serviceVersion;
        MiAntiConstants.antiEnabled = antiEnabled;
        AntiDialogManager.getInstance().applyAntiSettings(service);
        return service.calls();
    }

    @Test
    public void timeOutReportedByTheServiceEndsAtTheHiddenLayout() {
        GameCenterService service = GameCenterHost.install(RuntimeEnvironment.getApplication());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Integer> code = new AtomicReference<>();
        MiCommplatform.getInstance().miLogin(game, (c, account) -> code.set(c));
        assertTrue(Harness.waitFor(() -> code.get() != null, 15000));

        MiCommplatform.getInstance().setTouch(true);
        service.reportTimeout();
        Harness.runLooper(500);

        assertNull(ShadowDialog.getLatestDialog());
        AtomicReference<Integer> next = new AtomicReference<>();
        MiCommplatform.getInstance().miAppExit(game, next::set);
        assertTrue("the time-out released the SDK's lock", next.get() == null);
    }

    @Test
    public void aTimeOutAfterTheGameActivityWasRecreatedLeavesTheOldActivitysDialogClosed() throws Exception {
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        MiAntiSDK.setTopActivity(game.get());
        // the time-out dialog the manager built on the game activity and keeps
        AlertDialog old = new AlertDialog.Builder(game.get()).create();
        old.setOwnerActivity(game.get());
        Field field = AntiDialogManager.class.getDeclaredField("dialog");
        field.setAccessible(true);
        field.set(AntiDialogManager.getInstance(), old);
        try {
            game.recreate();
            AntiDialogManager.getInstance().onTimeout();
            assertFalse(old.isShowing());
        } finally {
            field.set(AntiDialogManager.getInstance(), null);
        }
    }
}
