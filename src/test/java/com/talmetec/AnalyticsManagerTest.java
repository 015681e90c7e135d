package com.talmetec;

import static org.junit.Assert.assertEquals;

import android.app.Application;


import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.stats.report.StatsReporter;
import analytics.hub.RecordingProvider;
import app.base.registry.SingletonBase;
import app.sdk.game.AdInitializer;

/**
 * The talmetec hub through its callers: the game's facade and the launcher's funnel. Its plugins are named by asset
 * descriptors whose folder and tag names are hidden (""), so the hub loads none; the test hands it one.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshHub() {
        SingletonBase.InstanceMap.instances.remove(AnalyticsManager.class);
    }

    @SuppressWarnings("unchecked")
    static List<Object> plugins(Object hub) throws Exception {
        Field field = hub.getClass().getDeclaredField("listeners");
        field.setAccessible(true);
        return (List<Object>) field.get(hub);
    }

    @Test
    public void theDescriptorsNameNoPluginSoNoneIsLoaded() throws Exception {
        AnalyticsManager hub = AnalyticsManager.getInstance();
        hub.applicationAttachBaseContext(app, app);
        assertEquals(Collections.emptyList(), plugins(hub));
    }

    @Test
    public void theGameStatisticsReachThePluginsAndANamedEventGetsTheSessionSeconds() throws Exception {
        RecordingProvider plugin = new RecordingProvider();
        plugins(AnalyticsManager.getInstance()).add(plugin);
        AdInitializer game = AdInitializer.getInstance();

        game.TJCustomEvent("level_up");
        game.TJCustomEvent("");
        game.startLevel("3");
        game.finishLevel("3", "win");
        game.onPageStart("shop");
        game.onPageEnd("shop");

        assertEquals(Arrays.asList("event(level_up, {=<seconds>})", "event()", "startLevel(3)", "finishLevel(3, win)",
                "onPageStart(shop)", "onPageEnd(shop)"), plugin.calls());
    }

    @Test
    public void theLauncherFunnelReachesThePluginsWhereItsEventIdsAreNotHidden() throws Exception {
        RecordingProvider plugin = new RecordingProvider();
        plugins(AnalyticsManager.getInstance()).add(plugin);

        // the funnel steps' ids are hidden (""): a step with an empty id is not reported
        StatsReporter.reportLevel(2);
        StatsReporter.reportEvent("");
        StatsReporter.reportEvent("permission_ok");

        assertEquals(Arrays.asList("event(, {=})", "event(permission_ok, {permission_ok=permission_ok})"),
                plugin.calls());
    }

    @Test
    public void initRunsOnceAndReportsTheFirstLaunchAndTheStart() throws Exception {
        RecordingProvider plugin = new RecordingProvider();
        plugins(AnalyticsManager.getInstance()).add(plugin);
        AnalyticsManager.getInstance().init(app);
        AnalyticsManager.getInstance().init(app);
        // both event ids are hidden (""): an empty id goes to the plugins as it is
        assertEquals(Arrays.asList("init", "event()", "event()"), plugin.calls());
    }
}
