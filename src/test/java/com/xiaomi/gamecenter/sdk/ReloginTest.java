package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import run.Harness;

/**
 * Without the game-center app the SDK signs in on its own sign-in page: the page's codes -15, -16 and -17 start a
 * new sign-in (the game hears nothing yet); a cancel (-12) reaches the game.
 */
@RunWith(RobolectricTestRunner.class)
public class ReloginTest {
    @Test
    public void reloginCodesStartANewSignInAndCancelReachesTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Integer> code = new AtomicReference<>();

        MiCommplatform.getInstance().miLogin(game, (c, account) -> code.set(c));

        for (int pageCode : new int[]{-15, -16, -17, ActionTransfor.RESULT_CANCELED}) {
            Intent transfer = waitForStart(app, ActionTransfor.class.getName());
            ActionTransfor page = Robolectric.buildActivity(ActionTransfor.class, transfer).setup().get();
            ShadowActivity shadow = shadowOf(page);
            Intent signInPage = shadow.getNextStartedActivityForResult().intent;
            assertEquals(MiClassKey.LOGIN, signInPage.getComponent().getClassName());
            shadow.receiveResult(signInPage, Activity.RESULT_OK, new Intent().putExtra(ActionTransfor.EXTRA_RESULT_CODE, pageCode));
            if (pageCode != ActionTransfor.RESULT_CANCELED) {
                Harness.runLooper(300);
                assertNull("code " + pageCode + " signs in again", code.get());
            }
        }
        assertTrue(Harness.waitFor(() -> code.get() != null, 5000));
        assertEquals(ActionTransfor.RESULT_CANCELED, (int) code.get());
        assertTrue(!MiCommplatform.IS_LOGGED_IN);
    }

    private static Intent waitForStart(Application app, String className) {
        AtomicReference<Intent> found = new AtomicReference<>();
        assertTrue(className + " started", Harness.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                found.set(next);
            }
            return found.get() != null;
        }, 5000));
        return found.get();
    }
}
