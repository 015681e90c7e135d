/*
 * Reads two string fields from a server-issued config object that it caches in memory and in
 * preferences. getTokens calls getConfig, which tries the in-memory cachedConfig first, then the
 * preference copy decrypted by readCachedConfig, and calls fetchConfig only when both give
 * nothing. fetchConfig sends a fresh AES key wrapped with RSA. On a usable answer it unwraps one
 * response field with that AES key and stores it with a second plain field as the new
 * cachedConfig. It also writes an RSA-encrypted copy and a timestamp to preferences. One shared
 * instance is reached through getInstance.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.util.AppEnvironment;
import com.xiaomi.onetrack.util.ConfigSwitch;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {

    /**
     * Returned by fetchConfig when the switch is on; optString on it yields empty strings, so
     * getTokens then reports two empty tokens.
     */
    public static final JSONObject EMPTY_CONFIG = new JSONObject();

    private static final String ENTRY_NAME = Base64DecryptUtils.decrypt(new byte[0], 239);
    private static final String FIELD_NAME = Base64DecryptUtils.decrypt(new byte[0], 88);
    private static final String PARAM_NAME = HexDecryptUtils.decrypt(new byte[0], 182);
    private static final String ITEM_NAME = HexDecryptUtils.decrypt(new byte[0], 48);

    /**
     * Null until a preference read or a successful fetch fills it; once set, getConfig never reads
     * preferences or the network again.
     */
    private JSONObject cachedConfig = null;
    /**
     * The same array is returned by every getTokens call and overwritten on the next call, so
     * callers share it.
     */
    private String[] tokens = new String[2];
    private Context context = AppContext.getContext();

    private void logTokenState() {
        if (!Logger2.DEBUG_ENABLED) {
            return;
        }
        if (TextUtils.isEmpty(tokens[0]) || TextUtils.isEmpty(tokens[1])) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[0], 85), HexDecryptUtils.decrypt(new byte[0], 232));
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[0], 170), Base64DecryptUtils.decrypt(new byte[0], 55));
        }
    }

    /**
     * If the preference copy is missing or unreadable, a network fetch follows; an EMPTY_CONFIG
     * result is not cached, so later calls fetch again.
     */
    private JSONObject getConfig() {
        JSONObject result = cachedConfig;
        if (result == null) {
            result = readCachedConfig();
            if (result != null) {
                cachedConfig = result;
            }
        }
        if (result == null) {
            result = fetchConfig();
        }
        return result;
    }

    /**
     * Returns null for an empty stored value and for any failure, such as a decryption error or
     * malformed JSON, which sends getConfig to the network.
     */
    private JSONObject readCachedConfig() {
        try {
            String encrypted = PrefStore.getCachedConfig();
            if (TextUtils.isEmpty(encrypted)) {
                return null;
            }
            String config = RsaKeyStoreCipher.rsaDecrypt(this.context, encrypted);
            return new JSONObject(config);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized so concurrent callers do not interleave writes to the shared tokens array; a
     * null config sets both entries to empty strings.
     */
    public synchronized String[] getTokens() {
        JSONObject config = getConfig();
        this.tokens[0] = config != null ? config.optString(Base64DecryptUtils.decrypt(new byte[0], 48)) : "";
        this.tokens[1] = config != null ? config.optString(HexDecryptUtils.decrypt(new byte[0], 62)) : "";
        logTokenState();
        return this.tokens;
    }

    // Sends an RSA-wrapped AES key to the server and caches the decrypted answer.
    public JSONObject fetchConfig() {
        try {
            // When the switch is on, no request is made and nothing is cached.
            if (ConfigSwitch.isSwitchOn(HexDecryptUtils.decrypt(new byte[0], 16))) {
                return EMPTY_CONFIG;
            }
            // A new key is made per call and must stay in this method, because it is the only key
            // that can decrypt the server's answer.
            byte[] secretKey = AesCipher.generateKey();
            byte[] encrypted = RsaEncrypter.encryptWithDefaultKey(secretKey);
            String encoded = KeyProvider.encodeToString(encrypted);
            Map<String, String> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[0], 247), encoded);
            String response = HttpClient.post(AppEnvironment.getInstance().getServerUrl(), params, true);
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                // optInt gives 0 when the code is absent, so a response without it is treated like
                // a success.
                int errorCode = json.optInt(Base64DecryptUtils.decrypt(new byte[0], 98));
                JSONObject configObj = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 250));
                if (errorCode == 0 && configObj != null) {
                    String encryptedField = configObj.optString(Base64DecryptUtils.decrypt(new byte[0], 163));
                    String plainField = configObj.optString(Base64DecryptUtils.decrypt(new byte[0], 81));
                    // Both fields must be non-empty; otherwise cachedConfig keeps its previous
                    // value, possibly null.
                    if (!TextUtils.isEmpty(encryptedField) && !TextUtils.isEmpty(plainField)) {
                        byte[] keyBytes = KeyProvider.decodeToBytes(encryptedField);
                        String decrypted = KeyProvider.encodeToString(AesCipher.decryptBytes(keyBytes, secretKey));
                        JSONObject configJson = new JSONObject();
                        configJson.put(HexDecryptUtils.decrypt(new byte[0], 43), decrypted);
                        configJson.put(Base64DecryptUtils.decrypt(new byte[0], 198), plainField);
                        // The in-memory copy is set before persisting, so a failure while
                        // encrypting or saving still leaves it usable for this process.
                        cachedConfig = configJson;
                        String rsaEncrypted = RsaKeyStoreCipher.rsaEncrypt(context, configJson.toString());
                        PrefStore.saveCachedConfig(rsaEncrypted);
                        PrefStore.saveConfigTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[0], 77), HexDecryptUtils.decrypt(new byte[0], 55) + e.toString());
        }
        // On any failure this is whatever was cached before, which may be null.
        return cachedConfig;
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static final class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager(null);

        private InstanceHolder() {}

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public ConfigManager(ConfigCallback callback) {
        this();
    }

    private ConfigManager() {}
}
