package app.notch.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.InsetsState;
import android.view.ViewRootImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The screen's safe area and cutout, as the game asks for them. */
@RunWith(RobolectricTestRunner.class)
public class NotchUtilsTest {

    @Test
    public void anApi28DeviceTakesItsCutoutFromTheSystem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        InsetsState state = new InsetsState(root.getInsetsController().getState(), true);
        state.setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(100, 0, 220, 80), null, null));
        root.getInsetsController().onStateChanged(state);
        ShadowLooper.idleMainLooper();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            assertTrue(NotchUtils.hasCutout(activity));
            assertEquals(80, NotchUtils.getSafeArea(activity).top);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
