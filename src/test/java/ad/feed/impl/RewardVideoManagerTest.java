package ad.feed.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

/** The reward video handler: the ad's reward comes only when the network said the video was watched. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardVideoManagerTest {

    @Test
    public void aWatchedVideoRewardsAndOneClosedEarlyFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoManager videos = TrackManager.getInstance().pageStayHandler;

        List<Integer> watched = new ArrayList<>();
        AdInfo first = video(watched);
        videos.loadAd(first);
        assertTrue(Harness.waitFor(() -> first.getState() == AdInfo.STATE_LOADED, 2000));
        videos.showAd(first, AdManager.getInstance().createAdListener(first));
        Harness.runLooper(500);
        Harness.screenshot(Harness.decor(activity), "ad-reward-video");
        assertEquals(Arrays.asList(AdInfo.EVENT_LOADED, AdInfo.EVENT_SHOWN), watched);
        assertTrue(Harness.waitFor(() -> watched.contains(AdInfo.EVENT_CLOSED), 5000));
        assertEquals(Arrays.asList(AdInfo.EVENT_LOADED, AdInfo.EVENT_SHOWN, AdInfo.EVENT_REWARDED, AdInfo.EVENT_CLOSED),
                watched);

        List<Integer> skipped = new ArrayList<>();
        AdInfo second = video(skipped);
        videos.loadAd(second);
        assertTrue(Harness.waitFor(() -> second.getState() == AdInfo.STATE_LOADED, 2000));
        videos.showAd(second, AdManager.getInstance().createAdListener(second));
        Harness.runLooper(500);
        button(Harness.decor(activity), "Close").performClick();
        Harness.runLooper(500);
        assertEquals(Arrays.asList(AdInfo.EVENT_LOADED, AdInfo.EVENT_SHOWN, AdInfo.EVENT_FAILED, AdInfo.EVENT_CLOSED),
                skipped);
        Harness.runLooper(3500);
        assertEquals(4, skipped.size());
    }

    private static AdInfo video(List<Integer> events) {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(AdInfo.KEY_POSITION, "reward_video");
        attributes.put(AdInfo.KEY_CODE, "standin-video");
        AdInfo adInfo = new AdInfo(attributes);
        adInfo.setListener((ad, event, code, message) -> events.add(event));
        return adInfo;
    }

    static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
