package app.sdk.core.service.provider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.core.event.listener.ModuleRegistry;
import app.init.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {
    /** The module loader's module is found by its interface and, as the dispatcher drives it, loads and reports done. */
    @Test
    public void moduleLoaderFoundByInterfaceFinishes() {
        assertTrue(ModuleRegistry.dimenUtils instanceof AppInitializer);
        boolean[] finished = {false};
        ModuleRegistry.dimenUtils.setFinishListener(() -> finished[0] = true);
        ModuleRegistry.dimenUtils.onAttach(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(finished[0]);
    }
}
