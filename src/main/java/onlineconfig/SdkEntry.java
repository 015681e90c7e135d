/*
 * Sets up and exposes online configuration parameters. init stores the InitConfig in static state,
 * builds a Volley request queue and hands both to OnlineConfigManager. After that, fetchSetting
 * reads cached values and refreshState asks the manager to refresh. The static fields are shared
 * process-wide, so init must run before the other calls rely on the manager.
 */
package onlineconfig;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pdragon.common.UserAppEnv;

/**
 * SDK main entry.
 */
public class SdkEntry {

    /**
     * Written by init on every call, before the initialized check.
     */
    public static InitConfig config;
    public static boolean initialized;

    /**
     * Delegates to OnlineConfigManager's currentServerTime; no device clock is read here.
     */
    public static long getSessionTime() {
        long time = OnlineConfigManager.getInstance().currentServerTime();
        return time;
    }

    /**
     * volatile so that a thread passing the unlocked null check sees a fully constructed object.
     */
    public volatile static SdkEntry instance;
    public static final Object lock = new Object();

    public static SdkEntry getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // Second check inside the lock stops two threads that both saw null from creating
                // two instances.
                if (instance == null) {
                    instance = new SdkEntry();
                }
            }
        }
        return instance;
    }

    public static SdkEntry init(Context context, InitConfig config) {
        UserAppEnv.getAppEnv();
        SdkEntry.config = config;
        // Once initialized, later calls return early without building another request queue.
        if (initialized) {
            return instance;
        }
        // The queue comes from the context argument, not from config.context.
        RequestQueue queue = Volley.newRequestQueue(context);
        OnlineConfigManager.init(context, queue, SdkEntry.config);
        initialized = true;
        return getInstance();
    }

    /**
     * 获取在线参数.
     *
     * @param key 在线参数key
     * @return 在线参数值
     */
    public static String fetchSetting(String key) {
        // Reads only the cached value; a missing key passes through unchanged.
        String value = OnlineConfigManager.getCachedParam(key);
        if (!TextUtils.isEmpty(value)) {
        }
        return value;
    }

    public SdkEntry refreshState() {
        OnlineConfigManager.getInstance().refresh();
        return instance;
    }

    /**
     * Mutable holder whose setters return this, so calls can be chained.
     */
    public static class InitConfig {
        public Context context;
        /**
         * 应用的 App Id.
         */
        public String appId;
        /**
         * 渠道 ID.
         */
        public String channel;
        /**
         * 用户 ID.
         */
        public String userId;
        /**
         * 用户 Token.
         */
        public String sdkToken;
        /**
         * 调试模式开关.
         */
        public boolean debugMode;

        public Context getContext() {
            return context;
        }

        public boolean isDebugMode() {
            return debugMode;
        }

        public InitConfig setContext(Context context) {
            this.context = context;
            return this;
        }
        public String getAppId() {
            return appId;
        }

        public InitConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public String getChannel() {
            return channel;
        }

        public String getUserId() {
            return userId;
        }

        public InitConfig setChannel(String channel) {
            this.channel = channel;
            return this;
        }
        public String getSdkToken() {
            return sdkToken;
        }
    }

}
