package com.O.analytics.umeng;

import static org.junit.Assert.assertEquals;

import com.talmetec.AnalyticsManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sdk.game.AdInitializer;

/**
 * The Umeng plugin of the game-side hub, from the game's facade to the Umeng stand-in. The hub's descriptors can't
 * name it (hidden names), so the test hands the hub the plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class UmengAnalyticsAdapterTest {

    @Test
    @SuppressWarnings("unchecked")
    public void theGameStatisticsReachUmeng() throws Exception {
        Field field = AnalyticsManager.class.getDeclaredField("listeners");
        field.setAccessible(true);
        ((List<Object>) field.get(AnalyticsManager.getInstance())).add(new UmengAnalyticsAdapter());
        MobclickAgent.received.clear();
        AdInitializer game = AdInitializer.getInstance();

        game.TJCustomEvent("level_up");
        game.startLevel("3");
        game.finishLevel("3", "win");
        game.onPageStart("shop");
        game.TJPay(6.0, 60.0, 3);

        // a named event carries the session's seconds (under the hidden key "")
        assertEquals(Arrays.asList("onEventObject(level_up, {=<seconds>})", "UMGameAgent.startLevel(3)",
                "UMGameAgent.finishLevel(3)", "onPageStart(shop)", "UMGameAgent.pay(6.0, 60.0, 23)"),
                MobclickAgent.received.stream().map(call -> call.replaceAll("\\{=\\d+}", "{=<seconds>}"))
                        .collect(java.util.stream.Collectors.toList()));
    }
}
