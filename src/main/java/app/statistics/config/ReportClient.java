/*
 * Represents one reporting endpoint per application context and app id, cached in a static
 * two-level map so repeated lookups share an instance. Each client holds its endpoint URL, report
 * mode, time zone, network permission mask and optional SSL socket factory. Time zone and network
 * checks synchronize on the instance, while mode and enabled are volatile. Network permission is a
 * bitmask test of a connection type's code against networkFlags.
 */
package app.statistics.config;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.SSLSocketFactory;

public class ReportClient {

    /**
     * Static AdDispatcher on which each new client registers a name built from its app id.
     */
    public static final AdDispatcher lock = new AdDispatcher();

    /**
     * Clients keyed first by application context, then by app id; access is guarded by
     * synchronizing on this map.
     */
    public static final Map<Context, Map<String, ReportClient>> clients = new HashMap<>();

    public final Context appContext;
    public final String appId;
    public final String reportUrl;
    public volatile ReportMode mode = ReportMode.NORMAL;
    public TimeZone timeZone;
    /**
     * Bitmask of allowed connection types: 30 is 0b11110, allowing 3G, 4G, WIFI and 5G but not 2G.
     */
    public int networkFlags = 30;

    public SSLSocketFactory sslSocketFactory;

    public volatile boolean enabled;

    public static ReportClient getDefault(Context context) {
        try {
            // Returns null instead of propagating an IllegalArgumentException thrown during
            // creation.
            return ReportClient.getOrCreate(context, "111111",
                    "https://event.statistics.example/UserStatServ/reportV2");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static ReportClient getForApp(Context context, String appId) {
        try {
            return ReportClient.getOrCreate(context, appId,
                    "https://event.statistics.example/UserStatServ/reportV2");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static ReportClient getOrCreate(Context context, String appId, String reportUrl) {
        // Normalizing to the application context lets lookups made with different contexts share
        // one entry.
        context = context.getApplicationContext();
        synchronized (clients) {
            Map<String, ReportClient> clientMap = clients.get(context);
            if (clientMap == null) {
                clientMap = new HashMap<>();
                clients.put(context, clientMap);
            }

            // An existing client is returned unchanged, so a different reportUrl on a later call
            // for the same context and app id is ignored.
            ReportClient client = clientMap.get(appId);
            if (client == null) {
                client = new ReportClient(context, appId, reportUrl);
                clientMap.put(appId, client);
            }

            return client;
        }
    }

    public ReportClient(Context context, String appId, String reportUrl) {
        appContext = context.getApplicationContext();
        lock.register(appContext, "com.wedobest.ndstatistics.userinfoconfig_" + appId);
        StatisticsConfig.getInstance(appContext);
        this.appId = appId;
        // A null or empty URL falls back to the default endpoint.
        if (TextUtils.isEmpty(reportUrl)) {
            reportUrl = "https://event.statistics.example/UserStatServ/reportV2";
        }
        this.reportUrl = reportUrl;
    }

    public boolean isDebugMode() {
        return AdInitializer.ReportMode.DEBUG.equals(mode);
    }

    public boolean isNormalMode() {
        return AdInitializer.ReportMode.NORMAL.equals(mode);
    }

    public boolean isDebugOnlyMode() {
        return AdInitializer.ReportMode.DEBUG_ONLY.equals(mode);
    }

    public boolean isReportEnabled() {
        return enabled && (isDebugMode() || isDebugOnlyMode());
    }

    public ReportClient.ReportMode getMode() {
        return mode;
    }

    public synchronized TimeZone getTimeZone() {
        // Falls back to the device default until setTimeZone is called with a non-null zone.
        return timeZone == null ? TimeZone.getDefault() : timeZone;
    }

    public synchronized void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public synchronized boolean isNetworkAllowed(String accessType) {
        int code = getNetworkCode(accessType);
        // Example: "2G" gives 1, and 1 & 30 is 0, so it is refused; "4G" gives 4, and 4 & 30 is 4,
        // so it is allowed.
        return (code & networkFlags) != 0;
    }

    public final int getNetworkCode(String accessType) {
        // "NULL" and any unrecognized type return 0xFF, which matches any non-zero flag set.
        if ("NULL".equals(accessType)) {
            return 0b11111111;
        } else if ("WIFI".equals(accessType)) {
            return 0b00001000;
        } else if ("2G".equals(accessType)) {
            return 0b00000001;
        } else if ("3G".equals(accessType)) {
            return 0b00000010;
        } else if ("4G".equals(accessType)) {
            return 0b00000100;
        } else if ("5G".equals(accessType)) {
            return 0b00010000;
        }
        return 0b11111111;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public synchronized SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public enum ReportMode {
        NORMAL, DEBUG, DEBUG_ONLY
    }

}
