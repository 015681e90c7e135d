/*
 * Records analytics events and tracks how long tracked activities stay in the foreground, using a
 * lazily created shared instance. recordEvent runs each event through filterEvent, trims its name,
 * adds common fields with fillCommonFields, then caches it in ConfigStore until init has
 * succeeded, or afterwards passes it to StatsReporter and EventReporter. init starts the reporting
 * modules in a fixed order and sets the initialized flag only when every step completes.
 * resumeTime is set in onActivityCreated or ensureResumeTime and is consumed in onActivityPaused,
 * which turns it into an elapsed time for StatsReporter.
 */
package app.analytics.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.hgj.base.IBase;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import sdk.core.common.util.tools.Logger;
import app.cache.util.KvStore;
import app.cache.util.TimeSync;
import app.config3.ConfigStore;
import app.stats.report2.EventReporter;
import device.info.DeviceInfo;

import org.json.JSONObject;

public class AnalyticsTracker {
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    public static AnalyticsTracker instance;
    public Context context;
    /**
     * Start of the current foreground interval in TimeSync milliseconds; 0 means no interval is
     * open.
     */
    public long resumeTime = 0L;
    /**
     * Set only after every step in init finishes; recordEvent caches events while it is false.
     */
    public boolean initialized = false;

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * 尚未记录时，存入当前时间
     */
    public void recordFirstLaunch() {
        // A missing value reads as 0, so a time is written only once and later calls keep the
        // first stored value.
        if (KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 214), 0L) == 0L) {
            KvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 57), TimeSync.getInstance().now().getTime());
        }
    }

    public void onAppStart(Application application) {
        // RemoteConfig is initialized before ConfigStore is started.
        RemoteConfig.getInstance().initialize();
        ConfigStore.getInstance().start();
    }

    /**
     * 初始化各上报模块，只执行一次
     * @param context 上下文
     */
    public void init(Context context) {
        if (this.initialized) return; // 已初始化

        Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 156));
        // Stored before the startup steps run, so it is set even if one of them throws.
        this.context = context;

        // If any step throws, the rest are skipped and initialized stays false, so a later init
        // call runs the whole sequence again, including steps that already ran.
        try {
            this.flushPending();
            ConfigStore.getInstance().setInt(HexDecryptUtils.decrypt(new byte[]{}, 45), 0);
            RemoteConfig.getInstance().uploadReport();
            TimeSync.getInstance().syncTime();
            EventReporter.getInstance().initDatabases(context);
            DeviceInfo.getInstance().refreshDeviceInfo();
            StatsReporter.getInstance().loadState();
            ReportTimer.getInstance().startPeriodicTask();
            ConfigStore.getInstance().restorePending();
            ConfigStore.getInstance().startSession();
            EventReporter.getInstance().uploadLogs();
            this.initialized = true;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 35) + e);
        }

    }

    public void onActivityCreated(Activity activity) {
        Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 240) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            // An interval that is already open is kept, so repeated creates do not move its start
            // forward.
            if (resumeTime == 0) {
                this.resumeTime = TimeSync.getInstance().now().getTime();
            }
        }
    }

    /**
     * 去掉首尾空格
     */
    public final String trimString(String value) {
        try {
            // Null and empty strings come back unchanged; for example "  click " becomes "click".
            if (!TextUtils.isEmpty(value)) {
                return value.trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    public final boolean tryTrackEvent(String str, Map<String, Object> map) {
        // A true result sends the event to reportEvent, and recordEvent then skips insertRecord
        // for it.
        boolean isInIgnoreList = RemoteConfig.getInstance().isInIgnoreList(str);
        if (isInIgnoreList) {
            EventReporter.getInstance().reportEvent(str, map);
            return true;
        }
        return false;
    }

    public void ensureResumeTime() {
        // The result of this call is discarded; only the second call's time is stored.
        TimeSync.getInstance().now().getTime();
        if (this.resumeTime == 0) {
            this.resumeTime = TimeSync.getInstance().now().getTime();
        }
    }

    public void trackJsonEvent(String str, HashMap<String, Object> map) {
        // The map is stored as a JSON string and an upload is requested right away.
        EventReporter.getInstance().insertLog(str, (new JSONObject(map)).toString());
        EventReporter.getInstance().uploadLogs();
    }

    public void saveValue(String value) {
        KvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 197), value);
    }

    public void flushPending() {
        ConfigStore.getInstance().flush();
    }

    public void recordStringEvent(String pageId, HashMap<String, String> params) {
        ConfigStore.getInstance().recordStringEvent(pageId, params);
    }

    public String getDailyUserFlag() {
        long timeMillis = TimeSync.getInstance().now().getTime();
        // Compares the current time with a stored timestamp against 86400000 ms (24 hours); a
        // missing timestamp reads as 0, so the first string is returned. Example: stored 1000, now
        // 86401000 gives a difference of exactly 86400000, which selects the first string.
        if (timeMillis - KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 91), 0L) >= 86400000) {
            return HexDecryptUtils.decrypt(new byte[]{}, 16);
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 101);
    }

    public void onActivityPaused(Activity activity) {
        Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 62) + activity.getLocalClassName());

        if (activity instanceof IBase) {
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 29) + this.resumeTime);
            // 计算本次APP在前台的时长
            synchronized (this) {
                if (this.resumeTime > 0) {
                    // Example: resumeTime 10000 and now 70000 give 60000 ms, which is uploaded.
                    int elapsed = (int) (TimeSync.getInstance().now().getTime() - this.resumeTime);
                    // Reset before the check, so a zero or negative interval is dropped and the
                    // interval is still closed.
                    this.resumeTime = 0; // 时间归0
                    if (elapsed > 0) {
                        StatsReporter.getInstance().upload(elapsed);
                    }
                }
            }

            // Runs on every pause of an IBase activity, whether or not a duration was uploaded.
            EventReporter.getInstance().uploadEvents();
        }
    }

    public void uploadUserProfile(Map<String, Object> map) {
        ConfigStore.getInstance().updateUserProfile(map);
    }

    public void reportEvent(String str, HashMap<String, Object> map) {
        EventReporter.getInstance().reportEvent(str, map);
    }

    public void setSessionTag(String time) {
        ConfigStore.getInstance().setSessionTag(time);
    }

    /**
     * 返回true表示事件已被拦截，不再继续处理
     */
    public boolean filterEvent(String eventName, Map<String, Object> params) {
        // A switch value of 0 blocks every event before any other check.
        if (ConfigStore.getInstance().getTrackSwitch() == 0) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 240));
            return true;
        }

        String string = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 246), "");
        // When the stored string matches the fixed value, only whitelisted event names get
        // through.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 193).equals(string) && !RemoteConfig.getInstance().isWhitelisted(eventName)) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 86), eventName + HexDecryptUtils.decrypt(new byte[]{}, 194) + string + HexDecryptUtils.decrypt(new byte[]{}, 51));
            return true;
        }

        int hostType = RemoteConfig.getInstance().classifyHost(eventName);
        // Any class other than -1 sends the event to RemoteConfig.recordEvent instead of the
        // normal path.
        if (hostType != -1) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 221) + eventName + HexDecryptUtils.decrypt(new byte[]{}, 195) + params);
            RemoteConfig.getInstance().recordEvent(hostType, eventName, params);
            return true;
        }

        return false;
    }

    public void trackSdkEvent(int key, String key2, String value) {
        HashMap<String, Object> buildParams = StatsReporter.getInstance().buildParams(key, key2, value);
        // Goes through the full recordEvent pipeline, including filtering.
        recordEvent(Base64DecryptUtils.decrypt(new byte[]{}, 13), buildParams);
    }

    public void fillCommonFields(String eventName, Map<String, Object> params) {
        // Writes into the caller's map, so the caller sees the added fields afterwards.
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 90), eventName);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 12), TimeSync.getInstance().now().getTime());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 136), UUID.randomUUID().toString());
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 114), ConfigStore.getInstance().getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 2), 1));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 86), ConfigStore.getInstance().getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 111), 1));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 46), TimeSync.getInstance().synced ? 1 : 0);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 230), KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 112), ""));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 175), TimeSync.getInstance().elapsedRealtime());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 8), Utils.getReportField());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 111), Utils.getEventField());
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 46), Utils.getCommonField());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 68), Utils.getBaseField());
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 225), Utils.getExtraField());
        // Added last, so these entries replace any common field that has the same key.
        HashMap hashMap = ConfigStore.getInstance().extraParams;
        if (hashMap != null && hashMap.size() > 0) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 6) + hashMap);
            params.putAll(hashMap);
        }
    }

    public void flushLogs() {
        // Only stops the periodic upload task; nothing is uploaded here.
        ReportTimer.getInstance().stopPeriodicTask(); // 关闭上传事件的timer
    }

    public synchronized void recordEvent(String eventName, Map<String, Object> params) {
        try {
            // Filtering sees the untrimmed name and may receive null params, because the null
            // check comes later.
            if (this.filterEvent(eventName, params)) return;

            String trimName = this.trimString(eventName);  // 首尾去掉空格
            if (params == null) {
                params = new HashMap<>();
            }

            this.fillCommonFields(trimName, params);

            // 未初始化时先暂存
            if (!this.initialized) {
                // Cached events already carry their common fields, including the timestamp taken
                // when they were recorded.
                ConfigStore.getInstance().cacheEvent(trimName, params);
                return;
            }

            // Every event that passes the filters reaches StatsReporter once initialization is
            // done.
            StatsReporter.getInstance().handleMessage(trimName, params);

            if (!this.tryTrackEvent(trimName, params)) {
                EventReporter.getInstance().insertRecord(trimName, new JSONObject(params).toString());
            }

            // 达到30条时触发一次上传
            if (EventReporter.getInstance().countEvents() >= 30) {
                EventReporter.getInstance().uploadEvents();
            }

        } catch (Throwable e) {
            // Any failure is logged and swallowed, so the event is lost and the caller is not
            // told.
            e.printStackTrace();
            Logger.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 223) + e);
        }
    }
}
