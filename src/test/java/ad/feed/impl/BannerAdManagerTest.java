package ad.feed.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

/** The banner handler shows the network's banner at the bottom of the game and takes it away again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerAdManagerTest {

    /** The stand-in network's main banner, about to load, whose events go to the given list. */
    static AdInfo loadingBanner(List<Integer> events) {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(AdInfo.KEY_POSITION, "main_banner");
        attributes.put(AdInfo.KEY_CODE, "standin-banner");
        AdInfo banner = new AdInfo(attributes);
        banner.setListener((ad, event, code, message) -> events.add(event));
        banner.setState(AdInfo.STATE_LOADING);
        return banner;
    }

    @Test
    public void aBannerShowsInItsLayerAndGoesWhenReleased() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdManager banners = TrackManager.getInstance().sessionHandler;
        List<Integer> events = new ArrayList<>();
        AdInfo banner = loadingBanner(events);

        banners.loadBanner(banner, AdManager.getInstance().createAdListener(banner));
        assertTrue(Harness.waitFor(() -> events.contains(AdInfo.EVENT_SHOWN), 2000));
        assertTrue(Harness.texts(Harness.decor(activity)).contains("Ad: banner\nstandin-banner"));
        Harness.screenshot(Harness.decor(activity), "ad-banner");
        assertNotNull(banners.layouts.get(banner.getAdId()));

        banners.addAd(banner);
        assertNull(banners.layouts.get(banner.getAdId()));
        assertFalse(Harness.texts(Harness.decor(activity)).contains("Ad: banner\nstandin-banner"));
        assertEquals(Arrays.asList(AdInfo.EVENT_SHOWN, AdInfo.EVENT_CLOSED), events);
    }
}
