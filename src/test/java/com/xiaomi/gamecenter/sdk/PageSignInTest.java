package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.nortefen.kbfhfr;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import run.Harness;

/**
 * The game's sign-in without the game-center app (kbfhfr.loginAndGetUserInfo → the SDK's sign-in page): the page
 * signs in and hands its account back, but LoginRunnable reads the account under a hidden key, so the SDK ends
 * with code 0 and no account: the game gets no user ("{}", failed) and nobody is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class PageSignInTest {
    @Test
    public void pageSignInEndsWithoutAnAccountWhoseKeyIsHidden() {
        Application app = RuntimeEnvironment.getApplication();
        kbfhfr game = Robolectric.buildActivity(kbfhfr.class).setup().get();
        int sent = UnityPlayer.sentMessages.size();

        game.loginAndGetUserInfo(0);

        Intent transfer = null;
        for (long end = System.currentTimeMillis() + 5000; transfer == null && System.currentTimeMillis() < end; ) {
            Harness.runLooper(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && ActionTransfor.class.getName().equals(next.getComponent().getClassName())) {
                transfer = next;
            }
        }
        ShadowActivity page = shadowOf(Robolectric.buildActivity(ActionTransfor.class, transfer).setup().get());
        Intent signInPage = page.getNextStartedActivityForResult().intent;
        MiLoginActivity signIn = Robolectric.buildActivity(MiLoginActivity.class, signInPage).setup().get();
        ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(shadowOf(signIn).getResultIntent().hasExtra(MiLoginActivity.EXTRA_ACCOUNT));
        page.receiveResult(signInPage, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());

        assertTrue(Harness.waitFor(() -> UnityPlayer.sentMessages.size() > sent, 5000));
        assertEquals("{}", UnityPlayer.sentMessages.get(sent)[2]);
        assertNull(MiCommplatform.getInstance().getMiAccountInfo());
        assertFalse(MiCommplatform.IS_LOGGED_IN);
    }

    /** A game screen whose sign-in page answers (backed out of) as soon as it is opened. */
    public static class AnsweringGame extends Activity {
        @Override public void startActivity(Intent intent) {
            ShadowActivity page = shadowOf(Robolectric.buildActivity(ActionTransfor.class, intent).setup().get());
            page.receiveResult(page.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        }
    }

    @Test
    public void aSignInPageThatAnswersBeforeTheSignInWaitsEndsTheSignInAtOnce() throws Exception {
        Activity game = Robolectric.buildActivity(AnsweringGame.class).setup().get();
        AtomicReference<Integer> code = new AtomicReference<>();
        AtomicBoolean stuck = new AtomicBoolean();
        Thread main = Thread.currentThread();
        // the sign-in runs on this thread, where the page answers at once; wakes it if it waits for good
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(5000);
                stuck.set(true);
                main.interrupt();
            } catch (InterruptedException ignored) {
            }
        });
        watchdog.start();
        new LoginRunnable(true, game, (c, account) -> code.set(c)).run();
        watchdog.interrupt();
        watchdog.join();
        assertFalse(stuck.get());
        assertEquals(ActionTransfor.RESULT_CANCELED, (int) code.get());
    }
}
