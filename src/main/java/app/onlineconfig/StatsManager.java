/*
 * Sets up online configuration fetching once and hands out one shared StatsManager. Each init call
 * stores the given config; only the first also starts OnlineConfigManager with a new Volley
 * request queue and sets initialized. Later calls skip that start and just return the singleton.
 * getValue reads through OnlineConfigManager's static getConfig, while flush and getCacheTime go
 * through its getInstance.
 */
package app.onlineconfig;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.toolbox.Volley;
import com.pdragon.common.UserAppEnv;

public class StatsManager {
    public static volatile StatsManager instance;
    /**
     * Overwritten on every init call, even after initialization, so this field holds the last
     * caller's config while OnlineConfigManager keeps the one passed on the first call.
     */
    public static StatsConfig config;
    public static boolean initialized;

    public static final Object lock=new Object();

    public static StatsManager init(Context context,StatsConfig config){
        UserAppEnv.getAppEnv();
        StatsManager.config=config;
        if (initialized){
            return getInstance();
        }

        OnlineConfigManager.init(context,Volley.newRequestQueue(context),StatsManager.config);
        initialized=true;
        // initialized is now true, so later calls only take the early return. init returns
        // the shared instance from getInstance(), creating it if needed.
        return getInstance();
    }

    /**
     * Double-checked locking: the volatile instance lets the unlocked check skip the lock once
     * set, and the second check under lock ensures concurrent first callers create only one
     * StatsManager.
     */
    public static StatsManager getInstance(){
        if (instance==null){
            synchronized (lock){
                if (instance==null){
                    instance=new StatsManager();
                }
            }
        }
        return instance;
    }

    public StatsManager flush(){
        OnlineConfigManager.getInstance().refresh();
        // Returns the static singleton rather than this; they are the same object when the caller
        // got it from getInstance.
        return instance;
    }

    /**
     * The value comes straight from OnlineConfigManager's server time; nothing is cached or stored
     * in this class.
     */
    public static long getCacheTime() {
        return OnlineConfigManager.getInstance().getServerTime();
    }

    /**
     * Plain settings holder whose setters return this for chaining; appKey, channel and debug have
     * no setters and are set by direct field assignment.
     */
    public static class StatsConfig{

        public String appKey;//开发者id
        public String userId;//应用内用户id
        public String channel;//渠道号
        public String version;//版本号
        public Context context;

        public boolean debug;

        public boolean isDebug(){
            return debug;
        }

        public Context getContext() {
            return context;
        }

        public StatsConfig setContext(Context context) {
            this.context = context;
            return this;
        }


        public String getAppKey() {
            return appKey;
        }


        public String getUserId() {
            return userId;
        }

        public StatsConfig setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public String getVersion() {
            return version;
        }

        public StatsConfig setVersion(String version) {
            this.version = version;
            return this;
        }
        public String getChannel(){
            return channel;
        }
    }

    public static String getValue(String key){
        // Whatever getConfig returns for the key, including null or empty, is passed back
        // unchanged.
        String value=OnlineConfigManager.getConfig(key);
        if (!TextUtils.isEmpty(value)){
        }
        return value;
    }
}
