/*
 * Singleton that relays lifecycle signals from AnalyticsManager to the UsageTracker values of a
 * public map, passes keyed events to ModuleManager, and persists the active flag in MmkvStore.
 * Each tracker method walks trackers.values() in hash order.
 */
package analytics.tracker;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.HashMap;

import app.base.registry.SingletonBase;
import app.cache.util.LogUtils;
import ad.feed.MmkvStore;
import app.config.remote.AppConfig;
import app.config.manager.ModuleManager;

public class SessionManager extends SingletonBase {

    public static SessionManager getManager() {
        return (SessionManager)getInstance(SessionManager.class);
    }

    /**
     * Keyed by Integer and public; nothing in this class adds entries, so every tracker method
     * does nothing while the map is empty.
     */
    public final HashMap<Integer, UsageTracker> trackers=new HashMap<Integer, UsageTracker>();

    {
        new HashMap<String,HashMap<String,String>>();
        new HashMap<String, Long>();
    }

    public void startTrackers() {
        if (trackers.size() > 0) {
            for (UsageTracker tracker : trackers.values()) {
                tracker.onStop();
            }
        }
    }

    public void resumeTrackers() {
        if (trackers.size() > 0) {
            for (UsageTracker tracker : trackers.values()) {
                tracker.startTracking();
            }
        }
    }

    public void pauseTrackers() {
        if (trackers.size() > 0) {
            for (UsageTracker tracker : trackers.values()) {
                tracker.onPause();
            }
        }
    }

    /**
     * Reached from AnalyticsManager.keyBehaviorEvent, which has already replaced a null map with
     * an empty one.
     */
    public void event(String key, HashMap<String, String> dic)

    {
        ModuleManager.getInstance().dispatchEvent(key, dic);

    }

    /**
     * Called from AnalyticsManager.init after the init-list classes are loaded.
     */
    public void init(){
        ModuleManager.getInstance().releaseSafely();

    }

    public void stopTrackersFor(Activity activity) {
        // Acts only for a non-null activity whose class name relative to its package equals the
        // title from AppConfig.
        if ((activity != null) && TextUtils.equals(activity.getLocalClassName(), AppConfig.getInstance().getTitle()))
            if (trackers.size() > 0) {
                LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 123), Base64DecryptUtils.decrypt(new byte[]{}, 232));
                for (UsageTracker tracker : trackers.values()) {
                    tracker.onStart();
                }
            }
    }


    /**
     * getActiveFlag in AnalyticsManager reads a stored int from MmkvStore when the remote value is
     * empty.
     */
    public void saveActiveFlag(int paramInt){
        MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{},13), paramInt);
    }


}
