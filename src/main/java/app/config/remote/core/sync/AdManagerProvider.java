/*
 * Reports app events and tracks foreground time through one shared singleton. reportEvent passes
 * each event through shouldBlock, adds common fields in fillCommonParams, then either uploads it
 * at once or queues it in ReportCache, flushing the queue at 30 entries. onActivityResumed and
 * onActivityPaused measure how long IBase activities stay in the foreground, using resumeTime as
 * shared state, and credit that time to AppContextHolder. init sets the stored context and starts
 * the helper singletons.
 */
package app.config.remote.core.sync;

import android.app.Activity;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import ad.feed.LogUtils;
import ad.feed.MmkvStore;
import ad.feed.TimeSync;
import app.analytics.device.AppInfoProvider;
import app.cache.store.ReportCache;
import app.cache.store2.LocalStore;

public class AdManagerProvider {

    /**
     * Shared instance; getInstance creates it on the first call and returns the same object
     * afterwards.
     */
    public static AdManagerProvider instance;
    public Context context;
    /**
     * Start of the current foreground interval in ms from TimeSync's clock; 0 means no interval is
     * open, and onActivityPaused resets it to 0 after crediting the time.
     */
    public long resumeTime = 0L;
    /**
     * Set to the current synced time on each refreshActiveTime call.
     */
    public long lastActiveTime = 0L;


    public static AdManagerProvider getInstance() {
        if (instance == null) {
            instance = new AdManagerProvider();
        }
        return instance;
    }

    /**
     * The context is stored before the try, so it is kept even if a later step throws. Any
     * Throwable in the chain skips the remaining steps and is only logged, so callers never see
     * the failure.
     */
    public void init(Context context) {
        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 95),
                Base64DecryptUtils.decrypt(new byte[]{}, 83));
        this.context = context;
        try {
            LocalStore.getInstance().storeInt(HexDecryptUtils.decrypt(new byte[]{}, 77), 0);
            AdInitializer.getInstance().start();

            TimeSync.getInstance().appInstances();
            ReportCache.getInstance().initHelpers(context);
            AppInfoProvider.getInstance().start();
            AppContextHolder.getInstance().payInstances();
            TaskScheduler.payTypeMap().marketType();
            LocalStore.getInstance().markFirstLaunch();
            LocalStore.getInstance().restorePendingParams();
            ReportCache.getInstance().uploadFromCache();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 37),
                    Base64DecryptUtils.decrypt(new byte[]{}, 232) + e);
        }
    }

    /**
     * Unlike reportEvent, this skips shouldBlock and fillCommonParams: the map is stored as JSON
     * as given and the cache is uploaded at once.
     */
    public void sendAndFlush(String eventName, HashMap<String, Object> extraData
    ) {
        ReportCache.getInstance().
                insertIntoCache(eventName, new JSONObject(extraData).toString());
        ReportCache.getInstance().uploadFromCache();
    }

    /**
     * Fills the map in place. Each call gets a fresh random UUID and bumps two persistent counters
     * by 1, so every enriched event carries new counter values. Pending params are added last, so
     * on a key clash they overwrite the common values.
     */
    public void fillCommonParams(String eventName, Map<String, Object> extraData) {
        extraData.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), eventName);
        extraData.put(HexDecryptUtils.decrypt(new byte[]{}, 177), TimeSync.getInstance().now().getTime());
        extraData.put(Base64DecryptUtils.decrypt(new byte[]{}, 231), UUID.randomUUID().toString());
        extraData.put(Base64DecryptUtils.decrypt(new byte[]{}, 230),
                LocalStore.getInstance().incrementCounter(HexDecryptUtils.decrypt(new byte[]{}, 106), 1));
        extraData.put(HexDecryptUtils.decrypt(new byte[]{}, 48),
                LocalStore.getInstance().incrementCounter(HexDecryptUtils.decrypt(new byte[]{}, 118), 1));
        extraData.put(Base64DecryptUtils.decrypt(new byte[]{}, 150), TimeSync.getInstance().appInstances ? 1 : 0);
        extraData.put(Base64DecryptUtils.decrypt(new byte[]{}, 202),
                MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 165), ""));
        extraData.put(Base64DecryptUtils.decrypt(new byte[]{}, 68), TimeSync.getInstance().serverTime());
        HashMap pendingParams = LocalStore.getInstance().pendingParams;
        if (pendingParams != null && pendingParams.size() > 0) {
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 77),
                    HexDecryptUtils.decrypt(new byte[]{}, 200) + pendingParams);
            extraData.putAll(pendingParams);
        }
    }

    /**
     * lastActiveTime moves on every call, but resumeTime is set only when no interval is open, so
     * a running interval is not restarted.
     */
    public void refreshActiveTime() {
        lastActiveTime = TimeSync.getInstance().now().getTime();
        if (resumeTime == 0L) {
            resumeTime = TimeSync.getInstance().now().getTime();
        }
    }

    /**
     * The params given here are merged into later events by fillCommonParams, since it reads
     * LocalStore's pendingParams.
     */
    public void applyExtraParams(Map<String, Object> pendingParams) {
        LocalStore.getInstance().replacePendingParams(pendingParams);
    }

    public void clearConfig() {
        LocalStore.getInstance().recordStartTime();

    }

    /**
     * Only IBase activities are timed. For example, a resume at 1,000,000 ms and a pause at
     * 1,004,500 ms credit 4500 ms through addInterval. The cache is flushed on each IBase pause,
     * even when no interval was open.
     */
    public void onActivityPaused(Activity activity) {
        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 179),
                HexDecryptUtils.decrypt(new byte[]{}, 233) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 49),
                    Base64DecryptUtils.decrypt(new byte[]{}, 111) + resumeTime);
            // Uses the same monitor as reportEvent, so resumeTime is not read and cleared while an
            // event is being processed.
            synchronized (this) {
                if (resumeTime > 0L) {
                    // time spent since the activity was resumed
                    int t =
                            (int) (TimeSync.getInstance().now().getTime() - resumeTime);
                    // Clearing resumeTime before adding the interval means a second pause without
                    // a resume adds nothing.
                    resumeTime = 0L;
                    // A zero or negative difference, such as one caused by a clock step backwards,
                    // is dropped.
                    if (t > 0) {
                        AppContextHolder.getInstance().addInterval(t);
                    }
                }
            }
            ReportCache.getInstance().flushCache();
        }
    }

    /**
     * The first-launch time defaults to 0 when it is absent, so the difference is huge and the
     * first branch is taken. With a first launch at T and now at T+3,600,000 ms, the difference is
     * under 86,400,000 ms, so the second value is returned.
     */
    public String getStrategyFlag() {
        long now = TimeSync.getInstance().now().getTime();
        long firstLaunch = MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 223), 0L);
        if ((now - firstLaunch) >= 24 * 60 * 60 * 1000L) {
            return HexDecryptUtils.decrypt(new byte[]{}, 48);
        } else {
            return Base64DecryptUtils.decrypt(new byte[]{}, 2);
        }
    }

    public void setUserId(String userId) {
        LocalStore.getInstance().mergeSessionJson(userId);
    }

    /**
     * Sends the event through reportEvent, so blocking and common params apply to it.
     */
    public void reportMessage(int messageType, String channelCode, String taskId) {
        HashMap<String, Object> param = AppContextHolder.getInstance().appInstances(messageType, channelCode, taskId);
        this.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 14), param);
    }

    public void setConfigParams(String sceneId, HashMap<String, String> extraData) {
        LocalStore.getInstance().reportEvent(sceneId, extraData);
    }

    public void saveChannel(String channelCode) {
        MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 155), channelCode);
    }

    /**
     * This is the main pipeline. shouldBlock runs before the null check, so it can receive a null
     * map. The caller's map is changed in place. Because the method is synchronized, enrichment,
     * caching and the count check of two events never interleave. Errors are logged and swallowed.
     */
    public synchronized void reportEvent(String eventName, Map<String, Object> extraData) {
        try {
            if (this.shouldBlock(eventName, extraData)) {
                return;
            }

            if (extraData == null) {
                extraData = new HashMap<>();
            }
            if (Base64DecryptUtils.decrypt(new byte[]{}, 106).equals(eventName)
                    || HexDecryptUtils.decrypt(new byte[]{}, 233).equals(eventName)) {
                // These params are merged before fillCommonParams runs, so common keys with the
                // same name win.
                extraData.putAll(LocalStore.getInstance().buildEventParams(eventName, 0));
            }
            this.fillCommonParams(eventName, extraData);

            AppContextHolder.getInstance().marketType(eventName, extraData);

            // When the event was uploaded directly, it is not written to the cache.
            boolean handled = sendCachedEvent(eventName, extraData);
            if (!handled) {
                ReportCache.getInstance().insertEntry(eventName,
                        new JSONObject(extraData).toString());

            }

            // flush once enough entries are queued
            if (ReportCache.getInstance().queryCount() >= 30) {
                ReportCache.getInstance().flushCache();
            }
        } catch (Throwable error) {
            error.printStackTrace();
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 150),
                    HexDecryptUtils.decrypt(new byte[]{}, 121) + error);
        }

    }

    /**
     * Three checks run in order. A launch count of 0 blocks every event. A stored mode equal to
     * one set value blocks events for which isDuplicate is false. An event found by indexOf is
     * handed to AdInitializer's queue, so it is held there rather than dropped. The result is
     * false only when none of these apply.
     */
    public boolean shouldBlock(String eventName, Map<String, Object> extraData) {

        if (LocalStore.getInstance().getLaunchCount() == 0) {
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 37),
                    Base64DecryptUtils.decrypt(new byte[]{}, 233));
            return true;
        }

        String blockMode = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 28), "");
        if (Base64DecryptUtils.decrypt(new byte[]{}, 85).equals(blockMode) &&
                !AdInitializer.getInstance().isDuplicate(eventName)) {
            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 231),
                    eventName + Base64DecryptUtils.decrypt(new byte[]{}, 157) + blockMode
                            + Base64DecryptUtils.decrypt(new byte[]{}, 61));
            return true;
        }

        int pos = AdInitializer.getInstance().indexOf(eventName);
        if (pos != -1) {
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 4),
                    Base64DecryptUtils.decrypt(new byte[]{}, 198) + eventName
                            + HexDecryptUtils.decrypt(new byte[]{}, 135) + extraData);
            AdInitializer.getInstance().enqueue(pos, eventName, extraData);
            return true;
        }

        return false;

    }

    /**
     * Uploads at once, with no blocking, enrichment or caching.
     */
    public void sendImmediately(String eventName, HashMap<String, Object> extraData) {
        ReportCache.getInstance().uploadEvent(eventName, extraData);
    }

    /**
     * When payInstances matches the event name, it is uploaded directly and true is returned.
     * Otherwise it returns false, and reportEvent then queues the event in ReportCache.
     */
    public final boolean sendCachedEvent(String eventName, Map<String, Object> extraData) {
        boolean matched = AdInitializer.getInstance().payInstances(eventName);
        if (matched) {
            ReportCache.getInstance().uploadEvent(eventName, extraData);
            return true;
        }

        return false;

    }


    public void updateSessionState() {
        TaskScheduler.payTypeMap().payInstances();
    }


    /**
     * Only IBase activities open an interval. A later resume while one is open keeps the earlier
     * start time, so the time is counted from the first resume.
     */
    public void onActivityResumed(Activity activity) {
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 21),
                Base64DecryptUtils.decrypt(new byte[]{}, 149) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            if (this.resumeTime == 0L) {
                this.resumeTime = TimeSync.getInstance().now().getTime();
            }
        }
    }

    /**
     * Writes the current synced time only when the stored long read first is 0, which is also the
     * value returned when it is missing.
     */
    public void recordFirstLaunch() {
        long firstLaunchTime = MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 171), 0L);
        if (firstLaunchTime == 0L) {
            MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 48), TimeSync.getInstance().now().getTime());
        }
    }

}
