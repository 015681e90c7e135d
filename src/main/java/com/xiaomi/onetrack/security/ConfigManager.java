/*
 * Supplies a process-wide configuration object and the two service tokens read from it. The config
 * is kept in memory, persisted under keystore encryption, or freshly fetched from a server.
 * getTokens goes through getConfig, which tries the in-memory copy, then the stored copy, then
 * fetchConfig. fetchConfig sends a newly generated key wrapped with RSA, decrypts the server reply
 * with that key, and writes the result back to both memory and storage.
 */
package com.xiaomi.onetrack.security;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.http.HttpUtil;
import com.xiaomi.onetrack.util.AppInfoUtil;
import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.DataCollector;
import com.xiaomi.onetrack.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 配置管理
 */
public class ConfigManager {
    private static final String KEY_CONFIG = HexDecryptUtils.decrypt(new byte[]{}, 228);

    private static final String KEY_CONFIG_DATA = Base64DecryptUtils.decrypt(new byte[]{}, 2);

    private static final String KEY_CONFIG_TOKEN = HexDecryptUtils.decrypt(new byte[]{}, 217);

    private static final String KEY_SERVICE_ID = HexDecryptUtils.decrypt(new byte[]{}, 115);

    public final static JSONObject EMPTY_CONFIG = new JSONObject();

    private JSONObject cachedConfig = null;
    /**
     * Shared array reused on every getTokens call; callers receive this same instance, so a later
     * call overwrites what they hold.
     */
    private String[] tokens = new String[2];
    private Context context = null;

    private ConfigManager() {
        context = AppContext.getContext();
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization makes that creation happen once.
     */
    public static final class SingletonHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private SingletonHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private JSONObject getConfig() {
        JSONObject config = cachedConfig;
        if (config == null) {
            config = readStoredConfig();
            if (config != null) {
                cachedConfig = config;
            }
        }
        // A null from storage is not cached, so every call made while nothing is cached reaches
        // fetchConfig, which may hit the network.
        return config == null ? fetchConfig() : config;
    }

    private void logTokenStatus() {
        if (Logger.DEBUG) {
            if (TextUtils.isEmpty(tokens[0]) || TextUtils.isEmpty(tokens[1])) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 189));
            } else {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 155));
            }
        }
    }

    public synchronized String[] getTokens() {
        JSONObject config = getConfig();
        // optString yields an empty string for a missing key, so both slots hold empty text rather
        // than null when the config or key is absent.
        tokens[0] = config != null ? config.optString(HexDecryptUtils.decrypt(new byte[]{}, 198)) : "";
        tokens[1] = config != null ? config.optString(HexDecryptUtils.decrypt(new byte[]{}, 198)) : "";

        logTokenStatus();
        return tokens;
    }

    private JSONObject readStoredConfig() {
        try {
            final String config = AppUtil.getEncryptedConfig();
            if (TextUtils.isEmpty(config)) {
                return null;
            }
            // Any decryption or JSON parse failure falls to the catch and returns null, letting
            // getConfig fall back to fetching.
            return new JSONObject(KeyStoreHelper.decrypt(context, config));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public JSONObject fetchConfig() {
        try {
            // When this check passes no request is made and the shared empty object is returned,
            // which gives empty tokens.
            if (AppInfoUtil.check(HexDecryptUtils.decrypt(new byte[]{}, 235))) {
                return EMPTY_CONFIG;
            }
            // The same key later decrypts the server's config, so it must stay in this local for
            // the whole call.
            byte[] aesKey = CipherUtils.generateKey();
            String requestKey = ByteCodec.encode(RsaEncryptor.encrypt(aesKey));
            //请求参数
            Map<String, String> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 167), requestKey);
            String data = HttpUtil.postFormSigned(DataCollector.getInstance().getConfigUrl(), params, true);
            if (!TextUtils.isEmpty(data)) {
                JSONObject jObj = new JSONObject(data);
                int code = jObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 17));
                JSONObject conf = jObj.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 135));
                // Only a zero code with a nested object and both fields non-empty updates state;
                // anything else leaves the earlier cachedConfig untouched.
                if(code == 0 && conf != null) {
                    String serverConfig = conf.optString(Base64DecryptUtils.decrypt(new byte[]{}, 140));
                    String serverServiceToken = conf.optString(Base64DecryptUtils.decrypt(new byte[]{}, 207));
                    if (!TextUtils.isEmpty(serverConfig) && !TextUtils.isEmpty(serverServiceToken)) {
                        byte[] decryptedConfig = CipherUtils.decryptBytes(ByteCodec.decode(serverConfig), aesKey);

                        JSONObject configJson = new JSONObject();//存本地的config格式
                        String conString = ByteCodec.encode(decryptedConfig);
                        configJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 221), conString);
                        configJson.put(HexDecryptUtils.decrypt(new byte[]{}, 95), serverServiceToken);
                        cachedConfig = configJson;

                        // The cache is set before persisting, so if keystore encryption throws,
                        // memory holds the new config while storage keeps the old one.
                        String encryptedConf = KeyStoreHelper.encrypt(context, configJson.toString());
                        AppUtil.setEncryptedConfig(encryptedConf);
                        AppUtil.setConfigUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 22) + e.toString());
        }
        // May return null when nothing was cached before and the fetch failed.
        return cachedConfig;
    }
}
