package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

import run.GameCenterHost;
import run.Harness;
import standin.GameCenterService;

/** The game-center app does not verify the game (result 2, no reason given): the verify-failed dialog, sign-in -102. */
@RunWith(RobolectricTestRunner.class)
public class VerifyFailedTest {
    @Test
    public void unverifiedGameGetsTheDialogAndNoSignIn() {
        GameCenterHost.install(RuntimeEnvironment.getApplication(), new GameCenterService() {
            @Override
            public int ConnServiceNew(MiAppInfo appInfo, String clientInfo) {
                record("ConnServiceNew not verified");
                return 2;
            }
        }, GameCenterService.VERSION_CODE);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Integer> code = new AtomicReference<>();

        MiCommplatform.getInstance().miLogin(game, (c, account) -> code.set(c));

        assertTrue(Harness.waitFor(() -> code.get() != null, 15000));
        assertEquals(MiCommplatform.CODE_NOT_LOGGED_IN, (int) code.get());
        assertEquals(SDKConnection.STATE_VERIFY_FAILED, SDKConnection.getConnectionState());
        assertTrue(Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }
}
