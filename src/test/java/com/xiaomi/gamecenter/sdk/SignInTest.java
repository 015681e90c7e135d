package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nortefen.kbfhfr;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.sdk.game.AdInitializer;
import run.GameCenterHost;
import run.Harness;
import standin.GameCenterService;

/**
 * The game's sign-in (kbfhfr.loginAndGetUserInfo, through the facade) goes through the game-center service: the
 * account reaches the game as JSON, the float window shows and hides on pause, the account's real name is checked
 * (the stand-in server says not verified: the real-name page opens).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @BeforeClass
    public static void startServer() throws Exception {
        Harness.startServer();
    }

    @Test
    public void signsInThroughTheService() {
        GameCenterService service = GameCenterHost.install(RuntimeEnvironment.getApplication());
        ActivityController<kbfhfr> game = Robolectric.buildActivity(kbfhfr.class).setup();

        game.get().loginAndGetUserInfo(0);

        assertTrue(Harness.waitFor(() -> {
            synchronized (UnityPlayer.sentMessages) {
                return UnityPlayer.sentMessages.stream().anyMatch(m -> m[2].contains("\"uid\":\"20250001\""));
            }
        }, 15000));
        assertTrue(MiCommplatform.IS_LOGGED_IN);
        assertTrue(service.calls().toString(), service.calls().contains("accountLoggedIn(" + game.get().getPackageName() + ", 20250001)"));
        assertTrue(Harness.waitFor(() -> MiFloatManager.mFloatView != null && MiFloatManager.mFloatView.getParent() != null, 5000));
        assertTrue(Harness.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && MiVerifyActivity.class.getName().equals(next.getComponent().getClassName());
        }, 5000));
        assertEquals(0, AdInitializer.getInstance().authState());

        game.pause();
        assertTrue(Harness.waitFor(() -> MiFloatManager.mFloatView.getParent() == null, 3000));
    }
}
