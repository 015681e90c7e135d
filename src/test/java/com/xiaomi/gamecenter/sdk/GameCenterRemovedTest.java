package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import run.GameCenterHost;
import run.Harness;
import standin.GameCenterService;

/** The game-center app is removed while its sign-in call runs: the call throws and the SDK waits for the game's focus. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterRemovedTest {
    @Test
    public void aSignInWhoseServiceFailsAfterTheGameClosedAnswersMinus102() {
        Application app = RuntimeEnvironment.getApplication();
        GameCenterHost.install(app, new GameCenterService() {
            @Override
            public LoginResult miLogin(int sdkVersion, String lastUid, Bundle extras) {
                shadowOf(app.getPackageManager()).deletePackage(DeviceInfo.gamePackageName);
                throw new IllegalStateException("game-center app removed");
            }
        }, GameCenterService.VERSION_CODE);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Integer> code = new AtomicReference<>();
        game.finish();

        MiCommplatform.getInstance().miLogin(game, (c, account) -> code.set(c));

        assertTrue(Harness.waitFor(() -> code.get() != null, 15000));
        assertEquals(MiCommplatform.CODE_NOT_LOGGED_IN, (int) code.get());
    }
}
