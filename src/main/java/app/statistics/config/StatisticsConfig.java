/*
 * Reads statistics settings from the app's manifest meta-data and keeps a per-partner "swipe"
 * timestamp in a private SharedPreferences file. getInstance caches one StatisticsConfig per
 * Context under a lock on the shared map. The constructor falls back to 15 days, 2000 and 32 when
 * a key is missing or not positive. isSwipeExpired, getSwipeTimeLimit and saveSwipeTime share the
 * lazily opened prefs field, and expiry compares the stored time with retentionDays in
 * milliseconds.
 */
package app.statistics.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.stats.core.client.util.Logger;

public class StatisticsConfig {

    private static final String META_KEY_MAIN_PROCESS_NAME = "com.dbt.common.NDStatistics.MainProcessName";
    private static final String META_KEY_RETAIN_DAYS = "com.dbt.common.NDStatistics.RetentionDays";
    private static final String META_KEY_QUIT_SAFELY = "com.dbt.common.NDStatistics.EnableQuitSafely";
    private static final String META_KEY_ENABLE_TRACK_LOG = "com.dbt.common.NDStatistics.EnableTrackLogging";
    private static final String META_KEY_QUIT_TIMEOUT = "com.dbt.common.NDStatistics.QuitSafelyTimeout";
    private static final String META_KEY_MIN_DATABASE_LIMIT = "com.dbt.common.NDStatistics.MinimumDatabaseLimit";

    private static final String SDK_SP_NAME = "NSStatistics_NDContextConfig";
    private static final String SP_KEY_SWIPE_TIME_LIMIT_PRE = "Swipe_Time_Limit_KEY";

    public final int retentionDays;
    public final boolean enableQuitSafely;
    public final int quitSafelyTimeout;
    public final int minDatabaseLimit;

    public SharedPreferences prefs;

    /**
     * Keyed by the exact Context passed in, not its application context, so an Activity and its
     * Application get separate instances.
     */
    public static final Map<Context, StatisticsConfig> instances = new HashMap<>();

    public static StatisticsConfig getInstance(Context parent) {
        synchronized (instances) {
            Context application = parent;
            StatisticsConfig obj = instances.get(application);
            if (obj == null) {
                obj = new StatisticsConfig(parent);
                instances.put(application, obj);
            }
            return obj;
        }
    }

    /**
     * A failed package lookup only prints the stack trace; an empty Bundle then stands in, so
     * every setting takes its default.
     */
    public StatisticsConfig(Context context) {
        String packageName = context.getApplicationContext().getPackageName();
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Bundle metaData = appInfo != null ? appInfo.metaData : null;
        if (metaData == null) {
            metaData = new Bundle();
        }
        metaData.getString(META_KEY_MAIN_PROCESS_NAME);
        int retentionDays = metaData.getInt(META_KEY_RETAIN_DAYS, 15);
        // Zero or negative values are replaced by the default, e.g. a RetentionDays of 0 yields
        // 15.
        this.retentionDays = (retentionDays > 0 ? retentionDays : 15);
        enableQuitSafely = metaData.getBoolean(META_KEY_QUIT_SAFELY, false);
        int safelyTimeout = metaData.getInt(META_KEY_QUIT_TIMEOUT, 2000);
        quitSafelyTimeout = (safelyTimeout > 0 ? safelyTimeout : 2000);
        int minLimit = metaData.getInt(META_KEY_MIN_DATABASE_LIMIT, 32);
        minDatabaseLimit = minLimit > 0 ? minLimit : 32;
        // The log flag is changed only when the key is present, so an app without it keeps the
        // current Logger setting.
        if (metaData.containsKey(META_KEY_ENABLE_TRACK_LOG)) {
            Logger.setDebug(metaData.getBoolean(META_KEY_ENABLE_TRACK_LOG, false));
        }
    }

    /**
     * 获取安全退出的超时时间。
     *
     * @return 安全退出的超时时间
     */
    public int getQuitSafelyTimeout() {
        return quitSafelyTimeout;
    }

    public long getRetentionMillis() {
        // The long literal makes the product 64-bit; 15 days gives 1,296,000,000 ms.
        return retentionDays * 86400000L;
    }

    /**
     * Returns 0 when nothing was stored for this partner; the key is the prefix joined to
     * partnerCode, e.g. "A" gives "Swipe_Time_Limit_KEYA".
     */
    public final long getSwipeTimeLimit(Context context, String partnerCode) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(SDK_SP_NAME, Context.MODE_PRIVATE);
        }
        String key = SP_KEY_SWIPE_TIME_LIMIT_PRE + partnerCode;

        return prefs.getLong(key, 0);
    }

    /**
     * 记录当前时间。
     */
    public void recordSwipeTime(Context context, String partnerCode) {
        long limit = System.currentTimeMillis();
        saveSwipeTime(partnerCode, limit, context);
    }

    public int getMinDatabaseBytes() {
        // Converts megabytes to bytes in int arithmetic; the default 32 gives 33,554,432.
        return minDatabaseLimit * 1024 * 1024;
    }

    /**
     * 检验一次是否达到阈值。
     *
     * @return 已经达到阈值
     */
    public boolean isSwipeExpired(Context context, String partnerCode) {
        // A missing (0) or future timestamp is reset to now and counts as not expired; otherwise
        // it expires once more than getRetentionMillis has passed. Example: stored 1,000,000,000,
        // retention 15 days, now 2,296,000,001 gives 1,000,000,001 > 1,000,000,000, so expired.
        long t = getSwipeTimeLimit(context, partnerCode);
        long current = System.currentTimeMillis();
        if (t == 0 || t > current) {
            saveSwipeTime(partnerCode, current, context);
        } else {
            return current - getRetentionMillis() > t;
        }
        return false;
    }

    public final void saveSwipeTime(String partnerCode, long timeMilli, Context context) {
        String key = SP_KEY_SWIPE_TIME_LIMIT_PRE + partnerCode;
        if (prefs == null) {
            prefs = context.getSharedPreferences(SDK_SP_NAME, Context.MODE_PRIVATE);
        }
        // apply() writes to disk asynchronously, but the in-memory prefs return the new value to
        // the next getSwipeTimeLimit at once.
        prefs.edit().putLong(key, timeMilli).apply();
    }

    public boolean isQuitSafelyEnabled() {
        return enableQuitSafely;
    }
}
