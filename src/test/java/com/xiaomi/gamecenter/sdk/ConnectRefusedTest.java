package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import run.GameCenterHost;
import run.Harness;
import standin.GameCenterService;

/**
 * The game-center service refuses the connection (result 1, no reason): sign-in answers -102, and the
 * connect-failed dialog is asked for; its layout is looked up by a hidden name, so it stops there and shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectRefusedTest {
    @Test
    public void refusedConnectionAnswersMinus102() {
        GameCenterHost.install(RuntimeEnvironment.getApplication(), new GameCenterService() {
            @Override
            public int ConnServiceNew(MiAppInfo appInfo, String clientInfo) {
                record("ConnServiceNew refused");
                return 1;
            }
        }, GameCenterService.VERSION_CODE);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Integer> code = new AtomicReference<>();

        MiCommplatform.getInstance().miLogin(game, (c, account) -> code.set(c));

        assertTrue(Harness.waitFor(() -> code.get() != null, 15000));
        assertEquals(MiCommplatform.CODE_NOT_LOGGED_IN, (int) code.get());
        assertEquals(SDKConnection.STATE_FAILED, SDKConnection.getConnectionState());
        Harness.runLooper(500);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
