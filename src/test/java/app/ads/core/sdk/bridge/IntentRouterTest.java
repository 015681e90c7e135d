package app.ads.core.sdk.bridge;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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

    /** An activity that resumed before the dispatcher started and is destroyed since is not kept for the start. */
    @Test
    public void aDestroyedActivityIsNotKeptForTheStart() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        IntentRouter.enabled = false;
        try {
            IntentRouter.dispatchResume(screen.get());
            screen.pause().stop().destroy();
            IntentRouter.dispatchDestroy(screen.get());
            assertNull(IntentRouter.currentActivity);
        } finally {
            IntentRouter.enabled = true;
            IntentRouter.currentActivity = null;
        }
    }
}
