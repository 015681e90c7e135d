package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import run.GameCenterHost;
import run.Harness;
import standin.GameServer;

/**
 * The SDK's init answer: 1549 is an init failure (a toast; its text is hidden), a crash notice of type 1 blocks the
 * game (the intercept page opens, and again whenever a game page comes back).
 */
@RunWith(RobolectricTestRunner.class)
public class InitResultTest {
    @BeforeClass
    public static void startServer() throws Exception {
        Harness.startServer();
    }

    @Test
    public void initFailureToastsAndCrashNoticeBlocksTheGame() {
        GameCenterHost.install(RuntimeEnvironment.getApplication());
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        GameServer.answer("/gamecenter/sdk/init", "{\"code\":1549}");

        MiCommplatform.getInstance().onUserAgreed(game.get());

        assertTrue(Harness.waitFor(() -> ShadowToast.shownToastCount() > 0, 10000));
        assertEquals(null, MiCommplatform.crashNotice);

        GameServer.answer("/gamecenter/sdk/init",
                "{\"code\":200,\"crashNotice\":{\"type\":1,\"status\":1,\"title\":\"Closed\",\"content\":\"The game is closed.\"}}");
        new SdkInitTask(MiCommplatform.getInstance(), MiCommplatform.appInfo, game.get()).run();
        Harness.runLooper(200);

        Intent intercept = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intercept != null && !ForceInterceptActivity.class.getName().equals(intercept.getComponent().getClassName())) {
            intercept = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("Closed", ((SdkInitResult.CrashNotice) intercept.getSerializableExtra(ForceInterceptActivity.EXTRA_NOTICE)).getTitle());
        game.pause().resume();
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ForceInterceptActivity.class.getName(), again.getComponent().getClassName());
    }
}
