package analytics.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import run.Harness;

/**
 * The analytics/tracker hub: its queue thread hands each event to the plugins, the key-behaviour step and the
 * counters. No descriptor can name a plugin (hidden names), so the test hands it one.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    static class Plugin extends AnalyticsListener {
        final List<String> events = Collections.synchronizedList(new ArrayList<>());

        @Override public boolean init(Context context) { return true; }
        @Override public void onCreate(Activity activity) { }
        @Override public void onResume(Activity activity) { }
        @Override public void onPause(Activity activity) { }
        @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) { }
        @Override public void onDestroy(Activity activity) { }
        @Override public void event(Context context, String key) { }
        @Override public void event(Context context, String key, String value) { }
        @Override public void event(Context context, String key, HashMap<String, String> value) { events.add(key + value); }
        @Override public void pay(double orderAmount, double realAmount, int orderType) { }
        @Override public void pay(double amount, String key, int priceId, double couponPrice, int couponId) { }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theQueueHandsEventsToThePluginsAndCountsTheCountedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsManager hub = AnalyticsManager.getInstance();
        hub.applicationOnCreate(app);
        Field field = AnalyticsManager.class.getDeclaredField("listeners");
        field.setAccessible(true);
        assertEquals(Collections.emptyList(), field.get(hub));
        Plugin plugin = new Plugin();
        ((List<Object>) field.get(hub)).add(plugin);
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        hub.registerMonitorEvent(new ArrayList<>(Collections.singletonList("")));
        hub.setAppointEventListener((name, details) -> heard.add(details.get("")));

        HashMap<String, String> details = new HashMap<>();
        details.put("", "banner");
        hub.event("", details);
        hub.event("banner_click", details);
        // the app's start already started the hub (IntentRouter.initWithConfig -> its LifecycleApi module -> init),
        // so its queue thread delivers them; init again changes nothing
        hub.init();
        assertTrue(Harness.waitFor(() -> plugin.events.size() == 2, 3000));
        assertEquals(Arrays.asList("{=banner}", "banner_click{=banner}"), plugin.events);
        // the counted event id is hidden (""): only that event counts, by the name and the source it carries
        assertEquals(2, hub.queryAdTypeDisPlayCount("banner"));
        assertEquals(Collections.singletonList("banner"), heard);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anEventQueuedWhileTheQueueHandsOutAnotherIsDeliveredToo() throws Exception {
        AnalyticsManager hub = AnalyticsManager.getInstance();
        hub.applicationOnCreate(RuntimeEnvironment.getApplication());
        hub.init();
        Field field = AnalyticsManager.class.getDeclaredField("listeners");
        field.setAccessible(true);
        // this plugin answers the level's end with its reward: queued while the queue thread is still handing out
        Plugin plugin = new Plugin() {
            @Override public void event(Context context, String key, HashMap<String, String> value) {
                super.event(context, key, value);
                if (key.equals("level_end")) hub.event("level_reward", new HashMap<>());
            }
        };
        List<Object> listeners = (List<Object>) field.get(hub);
        listeners.add(plugin);
        try {
            hub.event("level_end", new HashMap<>());
            assertTrue(Harness.waitFor(() -> plugin.events.size() == 2, 3000));
            assertEquals(Arrays.asList("level_end{}", "level_reward{}"), plugin.events);
        } finally {
            listeners.remove(plugin);
        }
    }

    @Test
    public void theActiveFlagIsKeptByTheSessionManagerWhenTheAppSetsNone() {
        AnalyticsManager hub = AnalyticsManager.getInstance();
        hub.setActiveFlag(3);
        // the setting's key is hidden: no setting, so the stored flag counts
        assertEquals(3, hub.getActiveFlag());
    }
}
