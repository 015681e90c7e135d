package ad.feed.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.base.agent.AdInfo;
import ad.base.agent.AdManager;
import run.Harness;

/**
 * A banner taken off waits in the handler's pending list; when it is loaded again, its new banner stays shown.
 * (A class of its own: the app keeps the current activity in statics, so each banner case needs its own JVM.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerAdManagerReloadTest {

    @Test
    public void aBannerLoadedAgainAfterItWasTakenOffStays() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdManager banners = TrackManager.getInstance().sessionHandler;
        List<Integer> events = new ArrayList<>();
        AdInfo banner = BannerAdManagerTest.loadingBanner(events);
        banners.loadBanner(banner, AdManager.getInstance().createAdListener(banner));
        assertTrue(Harness.waitFor(() -> events.contains(AdInfo.EVENT_SHOWN), 2000));
        banners.addAd(banner);

        banner.setState(AdInfo.STATE_LOADING);
        banners.loadBanner(banner, AdManager.getInstance().createAdListener(banner));
        assertTrue(Harness.waitFor(() -> events.size() == 3, 2000));
        assertNotNull(banners.layouts.get(banner.getAdId()));
        assertTrue(Harness.texts(Harness.decor(activity)).contains("Ad: banner\nstandin-banner"));
        assertEquals(Arrays.asList(AdInfo.EVENT_SHOWN, AdInfo.EVENT_CLOSED, AdInfo.EVENT_SHOWN), events);
    }
}
