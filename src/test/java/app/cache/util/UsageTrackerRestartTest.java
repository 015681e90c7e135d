package app.cache.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import ad.feed.MmkvStore;
import app.base.registry.SingletonBase;
import com.talmetec.AnalyticsUtils;

/**
 * The launch times the reports read (UsageTracker, started by the analytics hubs through AnalyticsUtils.init) are
 * kept in the store and come back after the store restarts: the tracker and every SharedPreferences object held in
 * memory are dropped, so the store reads its file again. The first-launch and last-launch keys are both hidden
 * (""), so the "first launch" read back is the time the previous start stored.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageTrackerRestartTest {

    @Test
    public void theStoredLaunchTimeComesBackAfterARestartOfTheStore() throws Exception {
        MmkvStore.init(RuntimeEnvironment.getApplication());
        AnalyticsUtils.init();
        long previousStart = UsageTracker.getTracker().lastLaunchTime;

        SingletonBase.InstanceMap.instances.clear();
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        Thread.sleep(200);
        AnalyticsUtils.init();

        UsageTracker tracker = UsageTracker.getTracker();
        assertEquals(previousStart, tracker.firstLaunchTime);
        assertTrue(tracker.getElapsedSinceFirstLaunch() >= 200);
    }
}
