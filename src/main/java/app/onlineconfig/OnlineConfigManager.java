/*
 * Fetches remote key/value configuration on a background schedule, keeps it in memory and in
 * SharedPreferences, and tracks an estimate of server time. init stores the settings, request
 * queue and context in the singleton, and must assign settings before the first getInstance
 * because the baseUrl initializer reads it. refresh builds device parameters and starts a
 * ConfigFetchTask. Each run calls doFetch, which sends a request, waits and decrypts the reply,
 * then parseResponse, which saves the server time, the time zone and the paramValueMap JSON and
 * rebuilds configMap through storeConfig. getConfig reads configMap, rebuilding it from
 * preferences when it is still null.
 */
package app.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pdragon.common.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.statistics.config.core.MainThread;
import app.statistics.config.device.DeviceInfo;
import app.onlineconfig.StatsConfig;
import app.statistics.config.util.NamedThreadFactory;
import app.statistics.config.util.RequestCipher;
import app.statistics.config.util.ResponseDecryptor;

/**
 * 在线参数管理类
 *
 */
public class OnlineConfigManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile OnlineConfigManager instance = null;
    /**
     * Must be non-null before the first getInstance, and before any time or time-zone helper runs,
     * because each of them dereferences it.
     */
    public static StatsConfig settings;

    public RequestQueue requestQueue;
    public Map<String, Object> params;
    public Context context;

    /**
     * Evaluated once, when the singleton is constructed, so later changes to settings do not move
     * the endpoint.
     */
    public String baseUrl = settings.getVersion() == null ? "https://remotecfg.example:8445" : settings.getVersion();
    public static String SP_PARAM_KEY = "onlineSp2";

    /**
     * Stays null until the first storeConfig, which replaces the whole map rather than editing it,
     * so a reader sees either the old entries or the new ones.
     */
    public volatile ConcurrentHashMap<String, String> configMap;
    public static String jsonKey = "onlineJson2";

    /**
     * Server timestamp from the last response; null means it has not yet been loaded from
     * preferences, and 0 means unknown.
     */
    public Long serverTimeBase;
    /**
     * SystemClock.elapsedRealtime taken when serverTimeBase was received; together they give the
     * current server time.
     */
    public Long localTimeBase;


    public static final Object lock = new Object();

    /**
     * Runs through ScheduledExecutorService.scheduleWithFixedDelay rather than a Timer, and a
     * single-thread pool means runs never overlap.
     */
    public class ConfigFetchTask extends TimerTask {
        public ScheduledExecutorService scheduler;
        public Context context;
        public RequestQueue queue;
        public Map<String, Object> params;
        /**
         * Consecutive failed runs of this task; it returns to 0 after a success or after the tenth
         * failure.
         */
        public int retryCount;

        public ConfigFetchTask(ScheduledExecutorService scheduledExecutorService, Context context, RequestQueue queue, Map<String, Object> params) {
            this.context = context;
            this.scheduler = scheduledExecutorService;
            this.queue = queue;
            this.params = params;
        }

        @Override
        public void run() {
            onFetchStart();
            try {
                // Start is reported only on the first attempt of a cycle, not on each retry.
                if (retryCount == 0) {
                    reportStart();
                }
                String resp = doFetch(context, queue, params);
                String code = parseResponse(context, resp);
                // A success swaps in a new executor and task, so the next run comes 1,800,000 ms
                // (30 minutes) later, and any retries after that are spaced 5,000 ms apart.
                if ("0000".equals(code)) {
                    reportResult(retryCount);
                    retryCount = 0;
                    rescheduleFetch(scheduler, context, queue, params, 1000 * 60 * 30, 1000 * 5);
                    onFetchSuccess();
                } else {
                    // Any code other than "0000" counts as a failure, including the "-1" that
                    // parseResponse returns when it hits an exception.
                    handleFailure();
                }
            } catch (InterruptedException e) {
                onFailure(e);
                // Restores the interrupt flag that the throw cleared, so the executor thread can
                // still see it.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                onFailure(e);
            } catch (TimeoutException e) {
                onFailure(e);
            } catch (Exception e) {
                onFailure(e);
            } finally {
                // Called after every attempt, whether it succeeded, failed or threw.
                onFetchDone();
            }
        }

        public final void handleFailure() {
            scheduleRetry();
        }

        public final void onFailure(Exception e) {
            scheduleRetry();
        }

        /**
         * Below ten failures nothing is rescheduled, and the existing fixed-delay schedule simply
         * runs again. Example: after refresh the runs come 5 s apart, so the tenth failure arrives
         * about 45 s in and moves the next run 30 minutes out.
         */
        public final void scheduleRetry() {
            retryCount++;
            // 连续失败10次后，改为30分钟后再拉取
            if (retryCount >= 10) {
                reportFailed();
                retryCount = 0;
                rescheduleFetch(scheduler, context, queue, params, 1000 * 60 * 30, 1000 * 5);
            }
        }
    }

    /**
     * Empty hook that a subclass may override; it runs before each fetch attempt.
     */
    public void onFetchStart() {
    }

    /**
     * An install count of 0 or 1 counts as a new user, and the result is sent as is_new.
     */
    public boolean isNewUser(Context context) {
        return DeviceInfo.getInstallCount(context) < 2;
    }


    public void onFetchSuccess() {
    }

    public void onFetchDone() {
    }

    public static OnlineConfigManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new OnlineConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets settings before getInstance, so the constructor's baseUrl initializer can read it.
     * refresh later uses the queue and context stored here.
     */
    public static OnlineConfigManager init(Context ctx, RequestQueue requestQueue, StatsConfig param) {
        OnlineConfigManager.settings = param;
        OnlineConfigManager online = OnlineConfigManager.getInstance();
        OnlineConfigManager.getInstance().requestQueue = requestQueue;
        OnlineConfigManager.getInstance().context = ctx;
        return online;
    }

    /**
     * The executor from the latest startScheduled call. Only that synchronized method writes it.
     */
    private ScheduledExecutorService currentService;

    /**
     * Shutting down the previous executor cancels its pending periodic runs by default, while a
     * run already in progress still finishes, so at most one schedule started here stays active.
     */
    public final synchronized void startScheduled(Context context, RequestQueue requestQueue, Map<String, Object> params, long delay, long period) {
        shutdownService(currentService);
        ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1, new NamedThreadFactory("OnlineConfigNewThreadPool"));
        currentService = scheduledExecutorService;
        scheduledExecutorService.scheduleWithFixedDelay(
                new ConfigFetchTask(scheduledExecutorService, context, requestQueue, params),
                delay,
                period,
                TimeUnit.MILLISECONDS
        );

    }

    /**
     * Returns false, so every report method exits at once unless a subclass overrides this.
     */
    public boolean isDebug() {
        return false;
    }

    public final void reportStart() {
        if (!isDebug()) {
            return;
        }
        Map<String, String> stat = new HashMap<>();
        stat.put("name", "start");
    }

    public final void reportResult(int count) {
        if (!isDebug()) {
            return;
        }
        Map<String, Object> stat = new HashMap<>();
        stat.put("result", "success");
        stat.put("count", count);
    }

    public final void reportFailed() {
        if (!isDebug()) {
            return;
        }
        Map<String, String> stat = new HashMap<>();
        stat.put("result", "failed");
    }

    /**
     * Returns "0000" only when code is exactly "0000" and paramValueMap has been saved. Server
     * time and time zone are stored even when the code signals failure. A missing code or
     * paramValueMap throws inside the try and yields "-1".
     */
    public final String parseResponse(Context context, String resp) {
        String result = "-1";
        try {
            JsonObject jsonObject = new JsonParser().parse(resp).getAsJsonObject();
            JsonElement code = jsonObject.get("code");
            JsonElement unixTimeStamp = jsonObject.get("unixTimeStamp");
            if (unixTimeStamp != null) {
                saveServerTime(unixTimeStamp.getAsLong());
            }
            JsonElement zoneTime = jsonObject.get("zoneTime");
            if (zoneTime != null) {
                setServerTimeZone(zoneTime.getAsString());
            }
            if (!code.isJsonPrimitive() || !"0000".equals(code.getAsJsonPrimitive().getAsString())) {
                return result;
            }
            JsonObject paramValueMap = (JsonObject) jsonObject.get("paramValueMap");
            String json = paramValueMap.toString();
            saveString(context, jsonKey, json);
            storeConfig(json);
            result = "0000";
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Adds the time elapsed since receipt to the stored server time. Example: base 5,000,000,
     * received at elapsed 20,000, now 26,000 gives 5,006,000. A stored elapsed value above the
     * current one means elapsedRealtime has reset, as it does on reboot, so the values are cleared
     * and 0 is returned.
     */
    public long getServerTime() {
        long serverTime = getStoredServerTime();
        if (serverTime == 0) {
            return 0;
        }
        long curElapseTime = SystemClock.elapsedRealtime();
        long lastLocalTime = getDynamicServerTime();
        if (lastLocalTime == 0 || lastLocalTime > curElapseTime) {
            clearServerTime();
            return 0;
        }
        return serverTime + curElapseTime - lastLocalTime;
    }

    /**
     * A null zone is ignored and leaves the stored value unchanged.
     */
    public void setServerTimeZone(String timezone) {
        if (timezone != null)
            SharedPreferencesUtil.getInstance().setString(OnlineConfigManager.settings.getContext(), "DBT_ServerTimeZoneKey", timezone);
    }

    public final void storeConfig(String json) {
        // Creates the map before the empty-input check, so getConfig can safely call containsKey
        // even when nothing has been stored.
        if (instance.configMap == null) {
            instance.configMap = new ConcurrentHashMap<>();
        }
        // Empty or "{}" input keeps the current entries instead of wiping them.
        if (TextUtils.isEmpty(json) || "{}".equals(json)) {
            return;
        }
        try {
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(json);
            ConcurrentHashMap<String, String> newMap = new ConcurrentHashMap<>();
            Set<String> keys = jsonObject.keySet();
            // Primitives are stored as their string value and other elements as JSON text.
            // Example: {"a":1,"b":{"c":2}} becomes a="1" and b="{"c":2}", and a JSON null becomes
            // "null".
            for (String key : keys) {
                String value = "";
                JsonElement element = jsonObject.get(key);
                if (element != null && element.isJsonPrimitive()) {
                    value = element.getAsString();
                } else if (element != null) {
                    value = element.toString();
                }
                if (value != null && key != null) {
                    newMap.put(key, value);
                }
            }
            getInstance().configMap = newMap;
        } catch (Exception e) {
            // A parse failure empties the existing map instead of keeping old values.
            getInstance().configMap.clear();
        }
    }

    /**
     * Blocks the calling thread for up to 10,000 ms. A timeout surfaces as TimeoutException and a
     * Volley error as ExecutionException. It must run off the main thread, because Volley delivers
     * results there by default and the wait would never end.
     */
    public final String doFetch(Context context, RequestQueue queue, Map<String, Object> params) throws Exception {
        RequestFuture<String> future = RequestFuture.newFuture();
        String jsonString = new Gson().toJson(params);
        String encodeString = RequestCipher.encode(jsonString);
        // Encoded data and signature are both built from the same Gson JSON and sent in the query
        // string; the POST itself has no body.
        String sign = RequestCipher.sign(jsonString);
        String qsTemp = "?ENCODE_DATA=%s&sign=%s&scVer=%s";
        String qs = String.format(Locale.ENGLISH, qsTemp, encodeString, sign, "1.1");
        String url = buildUrl("/DbtRemoteConfig/getParameter/obtain" + qs);
        Request<String> req = new StringRequest(Request.Method.POST, url, future, future);
        String reqTag = "OnlineConfigNewThread";
        req.setTag(reqTag);
        queue.add(req);
        String rsp = future.get(1000 * 10, TimeUnit.MILLISECONDS);
        String key = "AES_KEY_16_BYTES";
        String s = "0000000000000000";
        String data = ResponseDecryptor.decrypt(rsp, key, s);
        return data;
    }

    /**
     * Empty arguments fall back in order: oaid to settings.getUserId, _subChannel to the app key,
     * and version to the shared user id. Any exception while collecting the values is rethrown as
     * a RuntimeException, so refresh stops before it schedules anything.
     */
    public final Map<String, Object> buildParams(Context context, String oaid, String _subChannel, String version) {

        Map<String, Object> params = new HashMap<>();
        try {

            String umengChannel = settings.getUserId();
            String userId = MainThread.getSharedInfo(context).getUserId();
            String bagKey = settings.getAppKey() == null ? "" : settings.getAppKey();
            String channel = settings.getChannel() == null ? "" : settings.getChannel();

            if (TextUtils.isEmpty(oaid))
                oaid = umengChannel;
            if (TextUtils.isEmpty(_subChannel))
                _subChannel = bagKey;
            if (TextUtils.isEmpty(version))
                version = userId;

            // The install time is always formatted in Asia/Shanghai time. Example: a time of 0 ms
            // becomes "1970-01-01 08:00:00".
            TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long time = DeviceInfo.getCurrentTime(context);
            sdf.setTimeZone(tz);
            String instTime = sdf.format(new Date(time));
            boolean isDebug = settings.isDebug();

            params.put("_pkg", DeviceInfo.getPackageName(context));

            String manufacture = Build.MANUFACTURER == null ? "UNKNOWN" : Build.MANUFACTURER;
            params.put("_manufacturer", manufacture);

            String brand = Build.BRAND == null ? "UNKNOWN" : Build.BRAND;
            params.put("_brand", brand);

            params.put("afsource", "");
            params.put("afcampaign", "");

            String zone = DeviceInfo.getZone(context);
            params.put("zone", zone);
            params.put("_ad_id", "");

            String model = Build.MODEL == null ? "UNKNOWN" : Build.MODEL;
            params.put("_dev_model", model);

            params.put("_inst_time", instTime);

            String verInstall = DeviceInfo.getInstallVersion(context);
            params.put("_inst_ver", verInstall);

            params.put("_ori_chnl", channel);
            params.put("_os_version", Build.VERSION.SDK_INT);

            params.put("_chnl_flag", "");
            params.put("_chnl2_flag", "");
            params.put("_chnl_country", "");
            params.put("_chnl_azb", "");
            params.put("_chnl_ab", "");

            params.put("_dbt_id", oaid);
            String deviceId = DeviceInfo.getDeviceId(context);
            params.put("_dev_id", deviceId);

            params.put("_chnl", _subChannel);
            params.put("lang", DeviceInfo.getLanguage(context));//系统语言
            params.put("_app_version", version);
            params.put("is_new", isNewUser(context));

            // When debug is off the is_test key is left out entirely, not set to false.
            if (isDebug) {
                params.put("is_test", true);
            }
        } catch (Exception ex) {
            throw new RuntimeException("没有UMENG_APPKEY");
        }

        return params;
    }

    public final void shutdownService(ScheduledExecutorService scheduledExecutorService) {
        // Tolerates null, which is the case on the first startScheduled call.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
    }

    /**
     * Keeps the parameters in the params field and schedules the first fetch immediately, then
     * every 5 s until a success or the tenth failure reschedules it.
     */
    public OnlineConfigManager refresh(String oaid, String subchannel, String otherInfo) {
        params = buildParams(context, oaid, subchannel, otherInfo);
        startScheduled(context, requestQueue, params, 0, 1000 * 5);
        return getInstance();
    }

    public OnlineConfigManager refresh() {
        return refresh("", "", "");
    }

    /**
     * startScheduled also shuts down currentService, which is usually the same executor passed in
     * here.
     */
    public final void rescheduleFetch(ScheduledExecutorService scheduledExecutorService, Context context, RequestQueue queue, Map<String, Object> params, long delay, long period) {
        shutdownService(scheduledExecutorService);
        startScheduled(context, queue, params, delay, period);
    }


    public final String buildUrl(String api) {
        return baseUrl + api;
    }

    /**
     * Returns "" for a missing key and for any exception, such as settings not yet assigned. After
     * storeConfig the map is never null.
     */
    public static String getConfig(String key) {
        String value = "";
        try {
            if (getInstance().configMap == null) {
                String s = getPrefs(OnlineConfigManager.settings.getContext()).getString(jsonKey, "");
                getInstance().storeConfig(s);
            }
            if (getInstance().configMap.containsKey(key)) {
                value = getInstance().configMap.get(key);
            }
        } catch (Exception e) {
            value = "";
        }
        return value;
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(SP_PARAM_KEY, Context.MODE_PRIVATE);
    }

    public final void saveString(Context context, String key, String value) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply writes to disk asynchronously, so a crash right after it can lose the value.
        editor.apply();
    }

    /**
     * Zeroes both the fields and the stored values, so getServerTime returns 0 until the next
     * response arrives.
     */
    public final void clearServerTime() {
        serverTimeBase = 0L;
        localTimeBase = 0L;

        SharedPreferencesUtil.getInstance().setLong(OnlineConfigManager.settings.getContext(), "DBT_ServerTimeKey", 0);
        SharedPreferencesUtil.getInstance().setLong(OnlineConfigManager.settings.getContext(), "DBT_DynamicServerTimeKey", 0);
    }

    /**
     * Pairs the server timestamp with the local elapsed clock at receipt, which getServerTime
     * needs to move time forward.
     */
    public final void saveServerTime(long timeBase) {
        serverTimeBase = timeBase;
        localTimeBase = SystemClock.elapsedRealtime();
        SharedPreferencesUtil.getInstance().setLong(OnlineConfigManager.settings.getContext(), "DBT_ServerTimeKey", timeBase);
        SharedPreferencesUtil.getInstance().setLong(OnlineConfigManager.settings.getContext(), "DBT_DynamicServerTimeKey", localTimeBase);
    }

    /**
     * Loads the value from preferences only once. A default of 0 means no server time is known.
     */
    public final long getStoredServerTime() {
        if (serverTimeBase == null) {
            serverTimeBase = SharedPreferencesUtil.getInstance().getLong(OnlineConfigManager.settings.getContext(), "DBT_ServerTimeKey", 0);
        }
        return serverTimeBase;
    }

    public final long getDynamicServerTime() {
        if (localTimeBase == null) {
            localTimeBase = SharedPreferencesUtil.getInstance().getLong(OnlineConfigManager.settings.getContext(), "DBT_DynamicServerTimeKey", 0);
        }
        return localTimeBase;
    }


}
