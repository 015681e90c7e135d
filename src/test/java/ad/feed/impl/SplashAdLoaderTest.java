package ad.feed.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ad.base.agent.AdInfo;
import run.Harness;

/** The splash handler loads the network's splash into a layer over the game; it goes when it is dismissed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashAdLoaderTest {

    @Test
    public void aSplashShowsOverTheGameUntilItIsDismissed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> events = new ArrayList<>();
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(AdInfo.KEY_POSITION, "app_open");
        attributes.put(AdInfo.KEY_CODE, "standin-splash");
        AdInfo splash = new AdInfo(attributes);
        splash.setListener((ad, event, code, message) -> events.add(event));

        TrackManager.getInstance().exposureHandler.loadAd(splash);
        assertTrue(Harness.waitFor(() -> events.contains(AdInfo.EVENT_SHOWN), 2000));
        assertTrue(Harness.texts(Harness.decor(activity)).contains("Ad: splash\nstandin-splash"));
        Harness.screenshot(Harness.decor(activity), "ad-splash");
        assertTrue(Harness.waitFor(() -> events.contains(AdInfo.EVENT_CLOSED), 5000));
        assertFalse(Harness.texts(Harness.decor(activity)).contains("Ad: splash\nstandin-splash"));
        assertEquals(Arrays.asList(AdInfo.EVENT_SHOWN, AdInfo.EVENT_CLOSED), events);
    }
}
