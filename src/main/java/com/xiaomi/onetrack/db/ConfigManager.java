package com.xiaomi.onetrack.db;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.http.HttpUtil;
import com.xiaomi.onetrack.cache.TaskHandler;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.security.HashUtils;
import com.xiaomi.onetrack.util.AppInfoUtil;
import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.DataCollector;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.StringUtil;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches, caches and refreshes the remote config.
 * All members are static; the parsed values are kept in a ConcurrentHashMap.
 */
public class ConfigManager {

    private static final String ENCRYPTED_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 228);
    // Upper bound for the stored expiry time: 2 days in milliseconds
    private static final long CACHE_TTL_MS = 2L * 24 * 3600 * 1000;
    // Cached config values
    private static ConcurrentHashMap<Integer, Integer> configCache = new ConcurrentHashMap<>();
    public static final String SHARED_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 67);
    private static final String ENCRYPTED_LABEL = Base64DecryptUtils.decrypt(new byte[]{}, 168);
    private static final String HEX_LABEL = HexDecryptUtils.decrypt(new byte[]{}, 138);
    private static final String ENCRYPTED_FIELD = Base64DecryptUtils.decrypt(new byte[]{}, 68);

    /**
     * Schedules the config refresh task.
     */
    public static void registerRefreshTask() {
        TaskHandler.post(new ConfigRefreshTask());
    }

    /**
     * Requests the config from the server if the cached one has expired.
     */
    public static void refreshIfNeeded() {
        if (isConfigExpired()) {
            requestConfig();
        } else {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 113));
        }
    }

    /**
     * Get the config values from the cache, filling it from the stored config JSON
     * @return Map of config values, or the defaults if none are stored
     */
    public static Map<Integer, Integer> getSamplingConfig() {
        try {
            // Return cached config if available
            if (!configCache.isEmpty()) {
                return configCache;
            }
            
            // Load from local storage
            String cg = AppUtil.getConfigJson();
            if (!TextUtils.isEmpty(cg)) {
                JSONArray array = new JSONObject(cg).optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 0));
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    JSONObject object = array.getJSONObject(i);
                    int configKey = object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 32));
                    int configValue = object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 208));
                    if (configKey > 0 && configValue > 0) {
                        configCache.put(configKey, configValue);
                    }
                }
            }
        } catch (Exception e) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 79),Base64DecryptUtils.decrypt(new byte[]{}, 226) + e.toString());
        }
        
        // Return default config if cache is empty
        return configCache.isEmpty() ? getDefaultConfig() : configCache;
    }

    /**
     * Force refresh config from server
     */
    public static void forceRefresh() {
        requestConfig();
    }

    /**
     * Check if cached config is expired
     * @return true if expired, false otherwise
     */
    private static boolean isConfigExpired() {
        // Don't request config if network is not available
        if (! NetworkUtils.isNetworkConnected()) {
            Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 6));
            return false;
        }
        
        // Request config if not cached yet
        if (TextUtils.isEmpty(AppUtil.getConfigJson())) {
            return true;
        }

        // Get expiration timestamp from cache
        long expireTime = AppUtil.getConfigTime();
        
        // Check if expired:
        // 1. Already past expiration time
        // 2. Expiration time is too far in the future (beyond TTL)
        return expireTime < System.currentTimeMillis() || (expireTime - System.currentTimeMillis()) > CACHE_TTL_MS;
    }

    /**
     * Request config from server
     * Config API URL obtained from DataCollector
     */
    private static void requestConfig() {
        // Stop if this request is switched off
        if (AppInfoUtil.isSkipped(HexDecryptUtils.decrypt(new byte[]{}, 14))) {
            return;
        }
        
        Map<String, String> m = new HashMap<>();
        try {
            Context ctx = AppContext.getContext();
            // Get OAID (Open Anonymous ID)
            String aid = OaidProvider.getInstance().getOaid(ctx);
            if (StringUtil.needsHash(aid)) {
                aid = HashUtils.digestStringHex(aid);
            }
            
            // Build request parameters
            m.put(Base64DecryptUtils.decrypt(new byte[]{}, 227), aid);
            m.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), AppInfoUtil.getAppVersion());
            m.put(HexDecryptUtils.decrypt(new byte[]{}, 235), AppInfoUtil.getAppPackage());
            m.put(Base64DecryptUtils.decrypt(new byte[]{}, 179), AppInfoUtil.isMiuiRom() ? 
                    HexDecryptUtils.decrypt(new byte[]{}, 67) : Base64DecryptUtils.decrypt(new byte[]{}, 49));
            m.put(Base64DecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 213));
            m.put(HexDecryptUtils.decrypt(new byte[]{}, 121), AppContext.getChannel());
            m.put(Base64DecryptUtils.decrypt(new byte[]{}, 196), AppInfoUtil.getAndroidVersion());
            m.put(Base64DecryptUtils.decrypt(new byte[]{}, 89), DeviceUtil.getDeviceId());
            m.put(Base64DecryptUtils.decrypt(new byte[]{}, 197), AppInfoUtil.getRegion());
            m.put(HexDecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 117));
            
            String url = DataCollector.getInstance().getServerUrl();
            String response = HttpUtil.postFormSigned(url, m, true);
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 23) + url + HexDecryptUtils.decrypt(new byte[]{}, 226) + response);
            applyConfig(response);
        } catch (IOException e) {
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 144) + e.toString());
        }
    }

    /**
     * Get default configuration
     * Used when no config is cached
     * @return Default config values
     */
    private static HashMap<Integer, Integer> getDefaultConfig() {
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(1, 1000);
        map.put(2, 15000);
        map.put(3, 900000);
        return map;
    }

    /**
     * Apply config response from server
     * Parses JSON response and stores config data
     * @param response JSON response string
     */
    private static void applyConfig(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }

        try {

            // Only a response whose checked value is 0 is applied
            JSONObject object = new JSONObject(response);
            if (object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 169)) != 0) {
                return;
            }

            String sign = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 164));
            JSONObject data = object.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 59));
            
            if (data != null) {
                // Apply strategy configuration
                JSONObject stategyJsonObject = data.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 110));
                if ( stategyJsonObject != null){
                    DataCollector.getInstance().handleStrategy(stategyJsonObject);
                }

                // Save config and signature
                AppUtil.saveConfigJson(data.toString());
                AppUtil.saveConfigSign(sign);
            }

            // Set next refresh time (randomized between 24 and 48 hours from now)
            AppUtil.saveConfigTime(System.currentTimeMillis() + 24 * 3600 *1000 + new Random().nextInt(24*3600*1000));

        } catch (JSONException e) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 78) + e.toString());
        }
    }

}
