package app.ads.core.sdk.bridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.init.ModuleLoader;

@RunWith(RobolectricTestRunner.class)
public class IntentRouterTest {
    /** The Application starts the dispatcher: its modules, found through the registries, are started (module load done). */
    @Test
    public void applicationStartsTheModules() {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(IntentRouter.enabled);
        assertTrue(ModuleLoader.getDefault().initialized);
    }
}
