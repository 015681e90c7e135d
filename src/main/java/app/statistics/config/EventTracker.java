/*
 * Keeps one tracker per application context and app key, each holding report settings: URL, mode,
 * network flags, time zone, and timeout and retry limits backed by preferences named after the
 * key. getOrCreate is the only path that builds trackers; getInstance and getInstanceByKey call it
 * with a fixed default URL and turn IllegalArgumentException into null. The mode, active and
 * initialized flags are volatile, while the time zone and SSL factory accessors synchronize on the
 * tracker.
 */
package app.statistics.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Future;

import javax.net.ssl.SSLSocketFactory;

import app.statistics.core.config.prefs.RetryLimit;
import app.statistics.core.config.prefs.TimedValue;

public class EventTracker {

    /**
     * Shared by every tracker, so all their preference files come through one provider.
     */
    public static final AdDispatcher prefsProvider = new AdDispatcher();

    public static enum ReportMode {

        NORMAL,

        DEBUG,

        DEBUG_ONLY
    }



    /**
     * Keyed by application context, so callers passing an Activity or the Application reach the
     * same trackers; guarded by synchronizing on this map.
     */
    public static final Map<Context, Map<String, EventTracker>> instances = new HashMap<Context, Map<String, EventTracker>>();


    public static EventTracker getOrCreate(Context context, String appKey, String url) {
        // Always get a valid application context
        Context applicationContext = context.getApplicationContext();
        // Lookup and insert run under one lock, so two threads asking for the same context and key
        // always get the same tracker.
        synchronized (instances) {
            Map<String, EventTracker> instance4context = instances.get(applicationContext);
            if (null == instance4context) {
                instance4context = new HashMap<String, EventTracker>();
                instances.put(applicationContext, instance4context);
            }

            // An existing tracker is returned as is, so a second call with the same key but
            // another URL keeps the first URL.
            EventTracker tracker = instance4context.get(appKey);
            if (null == tracker) {
                tracker = new EventTracker(applicationContext, appKey, url);
                instance4context.put(appKey, tracker);
            }
            return tracker;
        }
    }
    public static EventTracker getInstanceByKey(Context context, String appKey) {
        try {
            return getOrCreate(context, appKey, "https://event.statserv.example/EventStatServ/report.do");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static EventTracker getInstance(Context context) {
        try {
            // Uses the fixed key "000000", so every caller of getInstance shares one tracker per
            // application.
            return getOrCreate(context, "000000", "https://event.statserv.example/EventStatServ/report.do");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public final String appKey;
    public final Context appContext;
    //对应app的上报域名。
    public final String reportUrl;
    public final TimedValue timeout;
    public final RetryLimit retryLimit;


    /**
     * running and active are separate flags: start and stop change only running, setActive changes
     * only active.
     */
    public boolean isRunning() {
        return running;
    }

    public void stop() {
        this.running = false;
    }

    public void start() {
        this.running = true;
    }

    public volatile boolean initialized;

    public SSLSocketFactory sslSocketFactory;


    /**
     * 区分联网方式，采用按位标志
     * <p>
     * 0xFF  NULL
     * 0x08  WIFI
     * 0x01  2G
     * 0x02  3G
     * 0x04  4G
     * 0x10  5G
     */
    final static int NET_WIFI = 8;
    final static int NET_2G = 1;
    final static int NET_3G = 2;
    final static int NET_4G = 4;
    final static int NET_5G = 16;
    final static int NET_NULL = 255;

    /**
     * Unknown strings and null fall through to NET_NULL; for example "4G" gives 4 and "LTE" gives
     * 255.
     */
    public final int toNetworkFlag(String networkInfo) {
        if ("NULL".equals(networkInfo)) {
            return NET_NULL;
        } else if ("WIFI".equals(networkInfo)) {
            return NET_WIFI;
        } else if ("2G".equals(networkInfo)) {
            return NET_2G;
        } else if ("3G".equals(networkInfo)) {
            return NET_3G;
        } else if ("4G".equals(networkInfo)) {
            return NET_4G;
        } else if ("5G".equals(networkInfo)) {
            return NET_5G;
        } else {
            return NET_NULL;
        }
    }

    // 联网方式是否在允许的标志位中
    public synchronized boolean isNetworkAllowed(String networkInfo) {
        return (toNetworkFlag(networkInfo) & timeoutSeconds) != 0;
    }

    public synchronized SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public synchronized TimeZone getTimeZone() {
        // When no zone has been set, the device default is read on every call, so later default
        // changes show up.
        return timeZone == null ? TimeZone.getDefault() : timeZone;
    }

    public static final int DEFAULT_CONNECTION_TIMEOUT = 60 * 1000;
    public static final int DEFAULT_MAX_RETRY_COUNT = 20;

    public volatile boolean active = true;
    public volatile ReportMode reportMode = ReportMode.NORMAL;
    public boolean reportImmediately = false;
    public int timeoutSeconds = 30; //联网方式按位与运算标识符
    public boolean running = true;
    public TimeZone timeZone;

    public EventTracker(Context context, String apikey, String defaultReportURL) {
        appContext = context.getApplicationContext();
        // Each app key gets its own preference file, so timeout and retry values never mix between
        // keys.
        Future<SharedPreferences> prefs = prefsProvider.getPrefs(appContext, "com.wedobest.ndstatistics.config_" + apikey);
        IntentRouter.init(appContext);
        this.appKey = apikey;
        // A null or empty URL falls back to the default report endpoint.
        this.reportUrl = TextUtils.isEmpty(defaultReportURL) ? "https://event.statserv.example/EventStatServ/report.do" : defaultReportURL;

        // Both values get the preferences Future and a default: 60 000 ms for the timeout and 20
        // retries.
        this.timeout = new TimedValue(prefs, DEFAULT_CONNECTION_TIMEOUT);
        this.retryLimit = new RetryLimit(prefs, DEFAULT_MAX_RETRY_COUNT);
    }

    public boolean shouldReport() {
        // Returns false until initialized is set, and false in NORMAL mode; only DEBUG or
        // DEBUG_ONLY after initialization gives true.
        return initialized && (isDebugMode() || isDebugOnlyMode());
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }

    public ReportMode getReportMode() {
        return this.reportMode;
    }

    public boolean isNormalMode() {
        return ReportMode.NORMAL.equals(reportMode);
    }

    public void setReportMode(ReportMode reportMode) {
        this.reportMode = reportMode;
    }

    public boolean isDebugOnlyMode() {
        return ReportMode.DEBUG_ONLY.equals(reportMode);
    }

    public boolean isDebugMode() {
        return ReportMode.DEBUG.equals(reportMode);
    }

    public String getReportUrl() {
        return this.reportUrl;
    }

    public boolean isReportImmediately() {
        return this.reportImmediately;
    }

    public void setReportImmediately(boolean sendImmediately) {
        this.reportImmediately = sendImmediately;
    }

    public int getTimeoutMillis() {
        // Milliseconds, as held by the TimedValue; with its default this is 60 000, one minute.
        return timeout.getValue();
    }

    public int getRetryCount() {
        // Read through the RetryLimit built in the constructor, whose default is
        // DEFAULT_MAX_RETRY_COUNT, 20.
        return retryLimit.getValue();
    }

    public synchronized void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }
}
