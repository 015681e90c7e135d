package com.soltefen.o.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.calneria.AnalyticsBridge;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.hub.RecordingProvider;
import app.base.registry.SingletonBase;
import run.Harness;

/**
 * The soltefen hub through its game-side caller (AnalyticsBridge): events with parameters go through its queue
 * thread, which the hub's init starts. No descriptor can name a plugin (hidden names), so the test hands it one.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshHub() {
        SingletonBase.InstanceMap.instances.remove(EventDispatcher.class);
    }

    @SuppressWarnings("unchecked")
    private static RecordingProvider plug() throws Exception {
        Field field = EventDispatcher.class.getDeclaredField("listeners");
        field.setAccessible(true);
        RecordingProvider plugin = new RecordingProvider();
        ((List<Object>) field.get(EventDispatcher.getInstance())).add(plugin);
        return plugin;
    }

    @Test
    public void queuedEventsWaitForTheQueueThreadAndGetTheSessionParameters() throws Exception {
        RecordingProvider plugin = plug();
        HashMap<String, String> params = new HashMap<>();
        params.put("item", "sword");

        AnalyticsBridge.trackEvent("buy", params);
        Harness.runLooper(300);
        assertEquals(Collections.emptyList(), plugin.calls());

        // init starts the queue; its own start events (hidden ids, "") go straight to the plugins
        EventDispatcher.getInstance().init(app);
        AnalyticsBridge.trackEvent("sell", params);
        assertTrue(Harness.waitFor(() -> plugin.calls().size() == 5, 3000));
        // the queue thread runs beside init's own calls: only the queued events keep an order between them
        List<String> calls = plugin.calls();
        assertEquals(2, Collections.frequency(calls, "event()"));
        assertTrue(calls.remove("init"));
        calls.removeAll(Collections.singletonList("event()"));
        assertEquals(Arrays.asList("event(buy, {=<seconds>, item=sword})", "event(sell, {=<seconds>, item=sword})"), calls);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anEventQueuedWhileTheQueueHandsOutAnotherIsDeliveredToo() throws Exception {
        Field field = EventDispatcher.class.getDeclaredField("listeners");
        field.setAccessible(true);
        // this plugin answers the level's end with its reward: queued while the queue thread is still handing out
        RecordingProvider plugin = new RecordingProvider() {
            @Override public void event(Context context, String event, HashMap<String, String> params) {
                super.event(context, event, params);
                if (event.equals("level_end")) AnalyticsBridge.trackEvent("level_reward", new HashMap<>());
            }
        };
        ((List<Object>) field.get(EventDispatcher.getInstance())).add(plugin);
        EventDispatcher.getInstance().init(app);

        AnalyticsBridge.trackEvent("level_end", new HashMap<>());
        assertTrue(Harness.waitFor(() -> plugin.calls().contains("event(level_reward, {=<seconds>})"), 3000));
    }

    @Test
    public void anEmptyIdSkipsTheQueueAndANamedOneIsQueued() throws Exception {
        RecordingProvider plugin = plug();
        AnalyticsBridge.trackEvent("");
        assertEquals(Collections.singletonList("event()"), plugin.calls());

        AnalyticsBridge.trackEvent("open");
        assertEquals(Collections.singletonList("event()"), plugin.calls());
    }
}
