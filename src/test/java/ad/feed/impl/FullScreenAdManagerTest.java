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
import ad.base.agent.AdManager;
import run.Harness;

/** The interstitial handler loads ahead, shows the loaded ad over the game and reports its close. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullScreenAdManagerTest {

    @Test
    public void aLoadedInterstitialShowsOverTheGameAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FullScreenAdManager interstitials = TrackManager.getInstance().errorHandler;
        List<Integer> events = new ArrayList<>();
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(AdInfo.KEY_POSITION, "level_interstitial");
        attributes.put(AdInfo.KEY_CODE, "standin-interstitial");
        AdInfo ad = new AdInfo(attributes);
        ad.setListener((adInfo, event, code, message) -> events.add(event));

        interstitials.showAd(ad, AdManager.getInstance().createAdListener(ad));
        assertEquals(Arrays.asList(AdInfo.EVENT_FAILED), events);

        AdInfo loaded = new AdInfo(attributes);
        List<Integer> shown = new ArrayList<>();
        loaded.setListener((adInfo, event, code, message) -> shown.add(event));
        interstitials.loadAd(loaded);
        assertTrue(Harness.waitFor(() -> loaded.getState() == AdInfo.STATE_LOADED, 2000));
        interstitials.showAd(loaded, AdManager.getInstance().createAdListener(loaded));
        assertTrue(Harness.waitFor(() -> shown.contains(AdInfo.EVENT_SHOWN), 2000));
        assertTrue(Harness.texts(Harness.decor(activity)).contains("Ad: interstitial\nstandin-interstitial"));
        Harness.screenshot(Harness.decor(activity), "ad-interstitial");
        assertTrue(Harness.waitFor(() -> shown.contains(AdInfo.EVENT_CLOSED), 5000));
        assertFalse(Harness.texts(Harness.decor(activity)).contains("Ad: interstitial\nstandin-interstitial"));
        assertEquals(Arrays.asList(AdInfo.EVENT_LOADED, AdInfo.EVENT_SHOWN, AdInfo.EVENT_CLOSED), shown);
    }
}
