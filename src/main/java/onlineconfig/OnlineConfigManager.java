/*
 * Fetches remote key/value configuration over a Volley queue, decrypts and parses it, and keeps it
 * both in SharedPreferences and in an in-memory map that getCachedParam reads. init must run
 * first: it sets the static settings that the constructor reads and gives the singleton its queue
 * and context. refresh or refreshWithParams builds the request parameters and starts a
 * single-thread scheduler. The scheduler's ConfigFetchTask retries every 5 seconds until a fetch
 * succeeds, then pushes the next attempt 30 minutes out. It also backs off for 30 minutes after
 * ten consecutive failures. Each response can also carry a server timestamp, which is stored with
 * the boot clock so currentServerTime can extrapolate it.
 */
package onlineconfig;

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
import java.util.concurrent.TimeoutException;

import app.stats.core.client.AppIdentity;
import app.stats.helper.DeviceInfo;
import sdk.online.config.util.CipherUtil;
import sdk.util.HashUtil;
import sdk.util.NamedThreadFactory;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;
import static java.util.concurrent.TimeUnit.SECONDS;

public class OnlineConfigManager {
    //远程获取配置地址
    public String baseUrl;
    /**
     * Set by init and used as the queue for every fetch started through refreshWithParams.
     */
    public RequestQueue requestQueue;
    /**
     * Stays null until cacheParams first runs; a successful parse swaps in a whole new map, and
     * volatile lets readers on other threads see the swap.
     */
    public volatile ConcurrentHashMap<String, String> paramCache;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile OnlineConfigManager instance;
    public static String prefsName = "onlineSp2";
    public static String cacheKeyJson = "onlineJson2";

    /**
     * Boxed so that null can mean "not yet loaded from preferences"; a value of 0 means no server
     * time is known.
     */
    public Long serverTime;
    /**
     * elapsedRealtime reading taken when serverTime was saved, used as the base for extrapolation.
     */
    public Long dynamicServerTime;

    public Context context;
    /**
     * Must be set before the first getInstance call, since the constructor dereferences it.
     */
    public static SdkEntry.InitConfig configSettings;

    /**
     * Takes the base URL from getAppId() when it is non-null, otherwise a fixed default; it is
     * fixed once, so a later init with other settings does not change it.
     */
    public OnlineConfigManager() {
        super();
        baseUrl = (configSettings.getAppId() != null) ? configSettings.getAppId() : "https://remotecfg.example:8445";
    }

    /**
     * Assigns the static settings before getInstance because that call may run the constructor;
     * repeat calls keep the same instance and only replace its queue and context.
     */
    public static OnlineConfigManager init(Context context, RequestQueue requestQueue, SdkEntry.InitConfig configSettings) {
        OnlineConfigManager.configSettings = configSettings;
        instance = getInstance();
        instance.requestQueue = requestQueue;
        instance.context = context;
        return instance;
    }

    public static final Object instanceLock = new Object();

    /**
     * Double-checked locking on instanceLock, so concurrent first calls build only one instance.
     */
    public static OnlineConfigManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new OnlineConfigManager();
                }
            }
        }
        return instance;
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Parameters from the latest refreshWithParams; the scheduled task keeps using this same map
     * for every later attempt.
     */
    public Map<String, Object> requestParams;

    /**
     * Hook for subclasses, called on the scheduler thread at the start of every attempt.
     */
    public void onBeforeFetch() {
        // Do nothing by default
    }

    /**
     * Called on the scheduler thread only after a response parsed with code "0000".
     */
    public void onFetchDone() {
        // Do nothing by default
    }

    /**
     * Called after every attempt, whether it succeeded, failed or threw.
     */
    public void onFetchFinally() {
        // Do nothing by default
    }

    /**
     * 刷新本地缓存
     */
    public OnlineConfigManager refresh() {
        // Empty strings make buildParams fall back to its defaults for all three values.
        return refreshWithParams("", "", "");
    }

    /**
     * Executor from the most recent scheduleFetch; it is shut down before a new one replaces it.
     */
    private ScheduledExecutorService currentService;

    /**
     * Synchronized so that two callers cannot each create an executor and leave one running
     * untracked.
     */
    public final synchronized void scheduleFetch(
            Context context,
            RequestQueue requestQueue,
            Map<String, Object> requestParams,
            long initialDelay,
            long rate) {
        shutdownExecutor(currentService);
        ScheduledExecutorService service = Executors.newScheduledThreadPool(
                1, new NamedThreadFactory("OnlineConfigNewThreadPool"));
        currentService = service;
        // With a fixed delay, each attempt starts rate ms after the previous one finishes, so a 10
        // s request timeout plus 5 s delay spaces retries about 15 s apart.
        service.scheduleWithFixedDelay(
                new ConfigFetchTask(
                        service, context, requestQueue, requestParams),
                initialDelay,
                rate,
                MILLISECONDS);
    }

    /**
     * 刷新本地缓存
     */
    public OnlineConfigManager refreshWithParams(String duid, String channel, String verName) {
        requestParams = buildParams(context, duid, channel, verName);
        // Starts at once and retries every 5 s until the first success.
        scheduleFetch(context, requestQueue, requestParams, 0, SECONDS.toMillis(5));
        return getInstance();
    }

    /**
     * Used only as a Runnable; failureCount belongs to this task object, and every reschedule
     * creates a new task, so the count restarts at 0.
     */
    public class ConfigFetchTask extends TimerTask {
        public int failureCount;

        public ScheduledExecutorService service;
        public Context context;
        public RequestQueue queue;
        public Map<String, Object> params;

        public ConfigFetchTask(ScheduledExecutorService service, Context context,
                        RequestQueue queue,
                        Map<String, Object> params) {
            this.context = context;
            this.service = service;
            this.queue = queue;
            this.params = params;
        }

        @Override
        public void run() {
            onBeforeFetch();
            try {
                // Reports a start only for the first attempt of each run of attempts.
                if (failureCount == 0) startTrackingStatic(OnlineConfigManager.this);
                String response = requestConfig(OnlineConfigManager.this, context, queue, params);
                if ("0000".equals(parseResponseStatic(OnlineConfigManager.this, context, response))) {
                    reportSuccess(OnlineConfigManager.this, failureCount);
                    failureCount = 0;
                    // After a success, the next fetch waits 30 minutes and then falls back to 5 s
                    // retries until it succeeds again; this shuts down the executor running this
                    // task, which lets the current run finish.
                    startScheduled(OnlineConfigManager.this, service, context, queue, params, MINUTES.toMillis(30), SECONDS.toMillis(5));
                    onFetchDone();
                } else {
                    onFailure();
                }
            } catch (InterruptedException ie) {
                onError(ie);
                // Restores the interrupt flag that the blocking get cleared.
                Thread.currentThread().interrupt();
            } catch (ExecutionException ee) {
                onError(ee);
            } catch (TimeoutException te) {
                onError(te);
            } catch (Exception e) {
                // Catching every Exception keeps the periodic schedule alive, since a task that
                // throws stops all its later runs on a ScheduledExecutorService.
                onError(e);
            } finally {
                onFetchFinally();
            }
        }

        public final void onFailure() {
            handleFailure();
        }

        public final void onError(Exception e) {
            handleFailure();
        }

        public final void handleFailure() {
            failureCount++;
            int maxConsecutiveFailuresAllowed = 10;
            // Nine failures only count; the tenth reports a failure, resets the count and waits 30
            // minutes before retrying at the 5 s pace.
            if (failureCount >= maxConsecutiveFailuresAllowed) {
                reportFailure(OnlineConfigManager.this);
                failureCount = 0;
                startScheduled(OnlineConfigManager.this, service, context, queue, params, MINUTES.toMillis(30), SECONDS.toMillis(5));
            }
        }
    }

    public static String requestConfig(
            OnlineConfigManager onlineConfigManager,
            Context mContext,
            RequestQueue queue,
            Map<String, Object> params)
            throws Exception {
        return onlineConfigManager.fetchConfig(mContext, queue, params);
    }

    /**
     * Sends the Gson JSON of the parameters as a signed query string and blocks up to 10 s for the
     * reply; timeout, request errors and interrupts surface as the checked exceptions that run
     * catches.
     */
    public final String fetchConfig(Context context, RequestQueue queue, Map<String, Object> params)
            throws Exception {
        RequestFuture<String> future = RequestFuture.newFuture();
        String json = new Gson().toJson(params);
        String ENCODE_DATA = HashUtil.nativeSign(json);
        String sign = HashUtil.md5String(json);
        String format = String.format(Locale.ENGLISH, "?ENCODE_DATA=%s&sign=%s&scVer=%s", ENCODE_DATA, sign, "1.1");
        String url = buildUrl("/DbtRemoteConfig/getParameter/obtain" + format);
        // Volley delivers the result on its delivery thread, which is the main thread by default,
        // so this blocking future must be waited on elsewhere, as the scheduler thread does.
        Request<String> request = new StringRequest(Request.Method.POST, url, future, future);
        // The tag lets callers cancel pending config requests through the queue's cancelAll.
        request.setTag("OnlineConfigNewThread");
        queue.add(request);
        String response = future.get(10000, MILLISECONDS);
        // The decrypted text is the JSON that parseResponse reads; a decrypt failure ends up in
        // parseResponse's catch and returns "-1".
        String jsonData = CipherUtil.decryptResponse(response, "REPLACE_WITH_KEY", "0000000000000000");
        return jsonData;
    }

    public final long getCachedServerTime() {
        if (serverTime == null) {
            // Loaded from preferences only once, with 0 when nothing was stored.
            serverTime = SharedPreferencesUtil.getInstance().getLong(configSettings.getContext(), "DBT_ServerTimeKey", 0L);
        }
        return serverTime;
    }

    public final long getDynamicServerTime() {
        if (dynamicServerTime == null) {
            dynamicServerTime = SharedPreferencesUtil.getInstance().getLong(configSettings.getContext(), "DBT_DynamicServerTimeKey", 0L);
        }
        return dynamicServerTime;
    }

    /**
     * Pairs the server time with the monotonic boot clock, so later readings are not affected by
     * changes to the device clock.
     */
    public final void saveServerTime(long serverTime) {
        this.serverTime = serverTime;
        this.dynamicServerTime = SystemClock.elapsedRealtime();
        SharedPreferencesUtil.getInstance().setLong(configSettings.getContext(), "DBT_ServerTimeKey", serverTime);
        SharedPreferencesUtil.getInstance().setLong(configSettings.getContext(), "DBT_DynamicServerTimeKey", dynamicServerTime);
    }

    public final void clearServerTime() {
        this.serverTime = this.dynamicServerTime = 0L;
        SharedPreferencesUtil.getInstance().setLong(configSettings.getContext(), "DBT_ServerTimeKey", 0L);
        SharedPreferencesUtil.getInstance().setLong(configSettings.getContext(), "DBT_DynamicServerTimeKey", 0L);
    }

    /**
     * A null zone is ignored and keeps any previously stored value.
     */
    public void saveTimeZone(String timeZone){
        if (timeZone != null) {
            SharedPreferencesUtil.getInstance().setString(configSettings.getContext(), "DBT_ServerTimeZoneKey", timeZone);
        }
    }

    /**
     * Extrapolates server time by adding the elapsed boot-clock milliseconds: saved 1,000,000 at
     * elapsed 5,000, read at elapsed 65,000, gives 1,060,000.
     */
    public long currentServerTime() {
        long currentTime = 0L;
        Long serverTime = getCachedServerTime();
        // Returns 0 when no server time was ever saved.
        if (serverTime == 0) {
            return currentTime;
        }
        currentTime = SystemClock.elapsedRealtime();
        Long dynamicServerTime = getDynamicServerTime();
        // A base later than the current boot clock means the device rebooted since the save, so
        // the pair is wiped and 0 is returned.
        if (dynamicServerTime != 0 && dynamicServerTime <= currentTime) {
            long elapsedTime = currentTime - dynamicServerTime;
            return serverTime + elapsedTime;
        } else {
            clearServerTime();
        }

        return 0L;
    }

    /**
     * 设置动态参数(联网缓存)
     */
    public final void saveParam(Context context, String key, String value) {
        SharedPreferences prefs = OnlineConfigManager.getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply writes asynchronously, so the value is visible in memory at once but may not be on
        // disk yet.
        editor.apply();
    }

    /**
     * Static lookup that returns "" for a missing key or any exception; the first call loads the
     * cached JSON from preferences.
     */
    public static String getCachedParam(String key) {
        String value = "";
        try {
            if (getInstance().paramCache == null) {
                String json = getPrefs(configSettings.getContext()).getString(cacheKeyJson, "");
                getInstance().cacheParams(json);
            }
            if (getInstance().paramCache.containsKey(key)) {
                value = getInstance().paramCache.get(key);
            }
        } catch (Exception e) {

        }
        return value;
    }

    public final void cacheParams(String json) {
        // Creates the map even for empty input, so paramCache is non-null after any call and
        // getCachedParam can use it directly.
        if (instance.paramCache == null) {
            instance.paramCache = new ConcurrentHashMap<>();
        }
        // Empty or "{}" input leaves the existing entries in place rather than clearing them.
        if (TextUtils.isEmpty(json) || "{}".equals(json)) {
            return;
        }
        try {
            JsonParser parser = new JsonParser();
            // Input that is not a JSON object throws here, and the catch below clears the whole
            // cache.
            JsonObject obj = (JsonObject) parser.parse(json);
            Set<String> keySet = obj.keySet();
            // Filled in a separate map and swapped in at the end, so readers never see a
            // half-built map.
            ConcurrentHashMap<String, String> newCache = new ConcurrentHashMap<>();
            for (String key : keySet) {
                String value = "";
                // Primitives keep their text (number 5 becomes "5"); objects, arrays and JSON null
                // are stored as JSON text, so null becomes "null".
                if (obj.get(key) != null && obj.get(key).isJsonPrimitive()) {
                    value = obj.get(key).getAsString();
                } else if (obj.get(key) != null) {
                    value = obj.get(key).toString();
                }
                if (value != null && key != null) {
                    newCache.put(key, value);
                }
            }
            getInstance().paramCache = newCache;
        } catch (Exception e) {
            getInstance().paramCache.clear();
        }

    }

    /**
     * 构建请求参数，空参数使用默认值
     */
    public final Map<String, Object> buildParams(Context mContext, String duid, String channel, String verName) {
        try {
            // Empty arguments fall back to settings and app values: duid to getChannel(), channel
            // to getSdkToken() or "", and verName to the app version name.
            String dbtId = configSettings.getChannel();
            String appVerSion = AppIdentity.getInstance(mContext).getVersionName();
            String externalChannel = (configSettings.getSdkToken() != null) ? configSettings.getSdkToken() : "";
            String oriChannel = (configSettings.getUserId() != null) ? configSettings.getUserId() : "";
            if (TextUtils.isEmpty(duid)) {
                duid = dbtId;
            }
            if (TextUtils.isEmpty(channel)) {
                channel = externalChannel;
            }
            if (TextUtils.isEmpty(verName)) {
                verName = appVerSion;
            }
            // 按上海时区格式化首次安装时间
            String timeZone = "Asia/Shanghai";
            // The install time is always formatted in the Asia/Shanghai zone, whatever the
            // device's zone is.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long firstInstall = DeviceInfo.getFirstInstallTime(mContext);
            TimeZone tz = TimeZone.getTimeZone(timeZone);
            sdf.setTimeZone(tz);
            String installtime = sdf.format(new Date(firstInstall));
            boolean isTest = configSettings.isDebugMode();

            Map<String, Object> params = new HashMap<>();
            params.put("_pkg", DeviceInfo.getPackageName(mContext)); // 包名
            String manufacturer = Build.MANUFACTURER;
            // Null Build fields are sent as "UNKNOWN" rather than omitted.
            if (manufacturer == null) {
                manufacturer = "UNKNOWN";
            }
            params.put("_manufacturer", manufacturer); // 厂商
            String brand = Build.BRAND;
            if (brand == null) {
                brand = "UNKNOWN";
            }
            params.put("_brand", brand); // 品牌
            params.put("afsource", ""); // 媒体来源
            params.put("afcampaign", ""); // 广告计划
            params.put("zone", DeviceInfo.getTimeZoneName(mContext)); // 时区
            params.put("_ad_id", "");// 广告id
            String model = Build.MODEL;
            if (model == null) {
                model = "UNKNOWN";
            }
            params.put("_dev_model", model); // 手机型号
            params.put("_inst_time", installtime); // 安装时间
            params.put("_inst_ver", DeviceInfo.getInstallVersion(mContext)); // 安装版本
            params.put("_ori_chnl", oriChannel);
            params.put("_os_version", Build.VERSION.SDK_INT); // Android系统sdk版本
            params.put("_chnl_flag", ""); // 渠道标记
            params.put("_chnl2_flag", ""); // 二级渠道标记
            params.put("_chnl_country", "");
            params.put("_chnl_azb", "");
            params.put("_chnl_ab", "");
            params.put("_dbt_id", duid);
            params.put("_dev_id", DeviceInfo.getDeviceId(mContext));
            params.put("_chnl", channel);
            params.put("lang", DeviceInfo.getLanguageTag(mContext));
            params.put("_app_version", verName);
            // New means fewer than 2 play days, so 0 or 1 day.
            params.put("is_new", isNewInstall(mContext));
            // is_test is sent only in debug mode; otherwise the key is absent rather than false.
            if (isTest) {
                params.put("is_test", true);
            }
            return params;
        } catch (Exception e) {
            // Any failure while building reaches the caller of refreshWithParams as an unchecked
            // exception.
            throw new RuntimeException("没有UMENG_APPKEY");
        }
    }

    public boolean isNewInstall(Context context) {
        int d = 2;
        int lp = DeviceInfo.getPlayDays(context);
        return lp < d;
    }

    /**
     * Plain concatenation, so the path must start with "/".
     */
    public final String buildUrl(String path) {
        return baseUrl + path;
    }

    public final String parseResponse(Context context, String response) {
        try {
            JsonParser parser = new JsonParser();
            JsonObject res = parser.parse(response).getAsJsonObject();
            JsonElement code = res.get("code");
            JsonElement dUnixTimeStamp = res.get("unixTimeStamp");
            // Server time and zone are saved whenever present, even when the code is not a
            // success.
            if (null != dUnixTimeStamp) {
                saveServerTime(dUnixTimeStamp.getAsLong());
            }
            JsonElement dZoneTime = res.get("zoneTime");
            if (null != dZoneTime) {
                saveTimeZone(dZoneTime.getAsString());
            }
            // A missing code field throws here and yields "-1"; only the text "0000" counts as
            // success.
            if (code.isJsonPrimitive() && "0000".equals(code.getAsJsonPrimitive().getAsString())) {
                String msg = "";
                // Success also requires paramValueMap to be a JSON object; anything else throws
                // and yields "-1".
                JsonObject data = (JsonObject) res.get("paramValueMap");
                msg = data.toString();
                // Persisted before caching in memory, so a later process start restores the same
                // map through getCachedParam.
                saveParam(context, cacheKeyJson, msg);
                cacheParams(msg);
                return "0000";
            }
        } catch (Exception e) {
        }
        return "-1";
    }

    public static void startScheduled(
            OnlineConfigManager onlineConfigManager,
            ScheduledExecutorService service,
            Context context,
            RequestQueue queue,
            Map<String, Object> params,
            long initialDelay,
            long rate) {
        onlineConfigManager.restartFetch(service, context, queue, params, initialDelay, rate);
    }

    public static void reportFailure(OnlineConfigManager onlineConfigManager) {
        onlineConfigManager.trackFailure();
    }

    public static void reportSuccess(OnlineConfigManager onlineConfigManager, int count) {
        onlineConfigManager.trackSuccess(count);
    }

    public static void startTrackingStatic(OnlineConfigManager onlineConfigManager) {
        onlineConfigManager.trackStart();
    }

    public static String parseResponseStatic(
            OnlineConfigManager onlineConfigManager, Context mContext, String response) {
        return onlineConfigManager.parseResponse(mContext, response);
    }

    /**
     * shutdown stops new runs but lets a running task finish; null is skipped for the first
     * scheduling.
     */
    public final void shutdownExecutor(ScheduledExecutorService service) {
        if (service != null) {
            service.shutdown();
        }
    }

    public final void restartFetch(
            ScheduledExecutorService service,
            Context context,
            RequestQueue queue,
            Map<String, Object> params,
            long initialDelay,
            long rate) {

        // Stops the executor the calling task runs on; scheduleFetch then also shuts down
        // currentService, which is usually that same executor.
        shutdownExecutor(service);
        scheduleFetch(context, queue, params, initialDelay, rate);
    }

    /**
     * Returns false unless overridden, so the three track methods below return at once.
     */
    public boolean isTrackingEnabled() {
        return false;
    }

    public final void trackStart() {
        if (!isTrackingEnabled()) {
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("name", "start");
    }


    public final void trackSuccess(int count) {
        if (!isTrackingEnabled()) {
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("result", "success");
        properties.put("count", count);
    }

    public final void trackFailure() {
        if (!isTrackingEnabled()) {
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("result", "failed");
    }
}
