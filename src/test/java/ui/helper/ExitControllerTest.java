package ui.helper;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitControllerTest {
    @Test
    public void theShownFlagOutlivesTheScreenThatMadeTheController() {
        Context screen = new ContextWrapper(RuntimeEnvironment.getApplication());
        WeakReference<Context> gone = new WeakReference<>(screen);
        ExitController controller = new ExitController(screen);
        screen = null;
        for (int i = 0; i < 20 && gone.get() != null; i++) {
            System.gc();
        }

        controller.setShown();
        assertTrue(controller.isShown());
    }
}
