package ad.feed.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.Harness;

/** The ad dispatcher starts the ad network's init when an ad source comes; a failed init is tried again. */
@RunWith(RobolectricTestRunner.class)
public class TrackManagerTest {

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
}
