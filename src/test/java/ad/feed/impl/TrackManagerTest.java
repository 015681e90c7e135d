package ad.feed.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.base.agent.AdInfo;
import run.Harness;

/** The ad dispatcher starts the ad network's init when an ad source comes; a failed init is tried again. */
@RunWith(RobolectricTestRunner.class)
public class TrackManagerTest {

    /** Each case starts before the ad network's init. */
    @Before
    public void noInitYet() throws Exception {
        Field sdk = MiMoSdkManager.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        sdk.set(null, null);
    }

    /** A dispatcher whose template ads land in the given list. */
    private static TrackManager routingTemplatesInto(List<AdInfo> routed) {
        TrackManager tracks = new TrackManager();
        tracks.clickHandler = new TemplateAdManager() {
            @Override
            public void loadAdOnMainThread(AdInfo adInfo) {
                routed.add(adInfo);
            }
        };
        return tracks;
    }

    @Test
    public void anAdSourceAfterAFailedInitStartsTheInitAgain() {
        TrackManager tracks = TrackManager.getInstance();

        tracks.reportEvent("");
        Harness.runLooper(500);
        assertFalse(MiMoSdkManager.getInstance().isInitialized());

        tracks.reportEvent("standin-app-id");
        Harness.runLooper(500);
        assertTrue(MiMoSdkManager.getInstance().isInitialized());
    }

    /** A custom ad event that comes before the init is kept and routed once the init is done. */
    @Test
    public void aCustomEventBeforeTheInitIsRoutedAfterIt() {
        List<AdInfo> routed = new ArrayList<>();
        TrackManager tracks = routingTemplatesInto(routed);

        tracks.trackCustomEvent("standin-ad", "standin-app-id", "standin-position", "standin-slot");
        Harness.runLooper(500);
        assertEquals(1, routed.size());
    }

    /** An event kept through an init that failed is routed once: a later ad source's init does not route it again. */
    @Test
    public void aKeptEventIsRoutedOnce() {
        List<AdInfo> routed = new ArrayList<>();
        TrackManager tracks = routingTemplatesInto(routed);

        tracks.trackEvent(new AdInfo(new HashMap<>()), "standin-slot");
        Harness.runLooper(500);
        tracks.reportEvent("standin-app-id");
        Harness.runLooper(500);
        assertEquals(1, routed.size());
    }

    /** Two events that come before the init are both kept, each routed by its own slot. */
    @Test
    public void twoEventsBeforeTheInitAreEachRoutedByTheirSlot() {
        List<AdInfo> templates = new ArrayList<>();
        List<AdInfo> fullScreens = new ArrayList<>();
        TrackManager tracks = routingTemplatesInto(templates);
        tracks.exposureHandler = new FullScreenAdFacade() {
            @Override
            public void loadAd(AdInfo adInfo) {
                fullScreens.add(adInfo);
            }
        };
        AdInfo template = new AdInfo(new HashMap<>());
        AdInfo fullScreen = new AdInfo(new HashMap<>());

        tracks.trackEvent(template, "standin-slot");
        tracks.trackEvent(fullScreen, "");
        Harness.runLooper(500);
        assertEquals(List.of(template), templates);
        assertEquals(List.of(fullScreen), fullScreens);
    }
}
