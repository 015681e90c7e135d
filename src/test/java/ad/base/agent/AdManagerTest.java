package ad.base.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.cdkey.MessageEvent;
import app.sdk.game.AdInitializer;
import app.sdk.game.BaseAdView;
import run.Harness;

/** The game's ad calls (the facade) on the ad core, with the shipped ad config. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    public final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onStart(MessageEvent event) {
        events.add(event.getCode() + " " + event.getArgs()[0] + " " + event.getArgs()[1]);
    }

    @Subscribe
    public void onAd(BaseAdView event) {
        events.add(event);
    }

    @Test
    public void openAdStopsAtTheAdaptersHiddenTypeNamesAndTheHideFlagRefusesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
        AdInitializer game = AdInitializer.getInstance();

        game.setHideAdFlag(1);
        game.openAd("main_banner");
        assertEquals("20 false main_banner", events.get(0));

        game.setHideAdFlag(0);
        assertFalse(game.isAdReady("reward_video"));
        game.openAd("reward_video");
        game.openAd("main_banner");
        game.openAd("no_such_position");
        Harness.runLooper(4000);
        assertEquals(List.of("20 false main_banner", "20 true reward_video", "20 true main_banner",
                "20 false no_such_position"), events);
        assertFalse(game.isAdReady("reward_video"));
        assertEquals(0, game.getBannerHeight("main_banner"));
        assertFalse(Harness.texts(Harness.decor(activity)).stream().anyMatch(text -> text.startsWith("Ad: ")));
    }

    @Test
    public void thePositionsOfTheAdConfig() {
        AdInitializer game = AdInitializer.getInstance();
        assertTrue(game.isAdTypeExist("level_interstitial"));
        assertFalse(game.isAdTypeExist("no_such_position"));
        assertFalse(game.isAdBeOpenInLevel("level_interstitial", 2));
        assertTrue(game.isAdBeOpenInLevel("level_interstitial", 3));
        assertTrue(game.isAdBeOpenInLevel("main_banner", 1));
        assertEquals("standin-banner", game.getAdPositionParam("main_banner", AdInfo.KEY_CODE));
        assertEquals("standin-app-id", game.getAdPositionParam("main_banner", AdInfo.KEY_APP_ID));
        assertEquals("", game.getAdPositionParam("main_banner", "no_such_param"));
        assertEquals(20, game.getVideoLimitOpenNum());
    }
}
