package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import run.GameCenterHost;
import run.Harness;
import standin.GameCenterService;

/** Sign-in through the game-center service: the account reaches the listener, the float window shows. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @BeforeClass
    public static void startServer() throws Exception {
        Harness.startServer();
    }

    @Test
    public void signsInThroughTheServiceAndShowsTheFloat() {
        GameCenterService service = GameCenterHost.install(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Integer> code = new AtomicReference<>();
        AtomicReference<MiAccountInfo> account = new AtomicReference<>();

        MiCommplatform.getInstance().miLogin(activity, (c, a) -> {
            account.set(a);
            code.set(c);
        });

        assertTrue(Harness.waitFor(() -> code.get() != null, 15000));
        assertEquals(0, (int) code.get());
        assertEquals("20250001", account.get().getUid());
        assertTrue(MiCommplatform.IS_LOGGED_IN);
        assertEquals("20250001", MiCommplatform.getInstance().getMiAccountInfo().getUid());
        assertTrue(service.calls().toString(), service.calls().contains("accountLoggedIn(" + activity.getPackageName() + ", 20250001)"));
        assertTrue(Harness.waitFor(() -> MiFloatManager.mFloatView != null && MiFloatManager.mFloatView.getParent() != null, 5000));
        assertNotNull(MiFloatManager.mFloatView.getRootView());
    }
}
