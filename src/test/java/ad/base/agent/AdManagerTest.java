package ad.base.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.nortefen.kbfhfr;
import com.unity3d.player.UnityPlayer;

import app.sdk.game.AdInitializer;
import app.sdk.game.BaseAdView;
import run.Harness;

/** The game's ad calls (the game activity and its facade) on the ad core, with the shipped ad config. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    public final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onAd(BaseAdView event) {
        events.add(event);
    }

    @BeforeClass
    public static void server() throws IOException {
        Harness.startServer();
    }

    @Test
    public void theGamesOpenAdStopsAtTheAdaptersHiddenTypeNamesAndTheHideFlagRefusesIt() {
        kbfhfr game = Robolectric.buildActivity(kbfhfr.class).setup().get();
        EventBus.getDefault().register(this);
        synchronized (UnityPlayer.sentMessages) {
            UnityPlayer.sentMessages.clear();
        }

        game.setHideAdFlag(1);
        game.openAd("main_banner");
        Harness.runLooper(500);
        game.setHideAdFlag(0);
        assertFalse(game.isAdReady("reward_video"));
        game.openAd("reward_video");
        game.openAd("main_banner", 80, 0, 0, 1);
        game.openAd("no_such_position");
        game.showMsgAD("feed", "app");
        Harness.runLooper(4000);
        // onAdStart: opened? + (hidden separator "") + position; msgAdResultCall: handed to the adapter?
        assertEquals(List.of("falsemain_banner", "truereward_video", "truemain_banner", "falseno_such_position", "true"),
                Harness.sentTexts());
        assertFalse(events.stream().anyMatch(event -> event instanceof BaseAdView));
        assertFalse(game.isAdReady("reward_video"));
        assertEquals(0, game.getBannerHeight("main_banner"));
        assertFalse(Harness.texts(Harness.decor(game)).stream().anyMatch(text -> text.startsWith("Ad: ")));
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
