/*
 * Fetches the remote configuration over HTTP, keeps it in PrefStore, and reads per-type upload
 * intervals out of the stored copy. scheduleUpdate runs a ConfigUpdateTask on TaskExecutor.
 * updateIfNeeded requests only when shouldUpdate allows it, and forceUpdate always requests.
 * requestConfig posts device and app parameters to the URL from ConfigSwitch. handleResponse then
 * pushes any switches into ConfigSwitch, stores the data and version, and sets the next update
 * time. getUploadIntervals fills the static cache from the stored config the first time it finds
 * entries, and otherwise returns defaults.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.net.NetworkUtil;
import com.xiaomi.onetrack.util.AppEnvironment;
import com.xiaomi.onetrack.util.ConfigSwitch;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefStore;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {
    /**
     * 2 × 86,400,000 ms; shouldUpdate uses it to reject a next-update time lying more than two
     * days ahead.
     */
    private static final long TWO_DAYS_MS = 172800000L;
    /**
     * Filled by getUploadIntervals and never cleared in this class, so once it holds entries,
     * configs stored later in the same process do not change what it returns.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>();
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 253);
    public static final String CONFIG_NAME = HexDecryptUtils.decrypt(new byte[]{}, 84);
    private static final String CONFIG_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 115);
    private static final String EVENTS_KEY = HexDecryptUtils.decrypt(new byte[]{}, 106);
    private static final String REQUEST_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 33);

    public static void scheduleUpdate() {
        TaskExecutor.execute(new ConfigUpdateTask());
    }

    public static void updateIfNeeded() {
        if (shouldUpdate()) {
            requestConfig();
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 156),
                    HexDecryptUtils.decrypt(new byte[]{}, 192));
        }
    }

    public static Map<Integer, Integer> getUploadIntervals() {
        try {
            // The live cache map itself is returned, not a copy.
            if (!intervalCache.isEmpty()) {
                return intervalCache;
            }
            String config = PrefStore.getRemoteConfig();
            if (!TextUtils.isEmpty(config)) {
                // If the key is missing, optJSONArray gives null and the length call throws; the
                // catch below logs it and defaults are returned.
                JSONArray array = new JSONObject(config)
                        .optJSONArray(Base64DecryptUtils.decrypt(new byte[]{},
                        101));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    int type = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 189));
                    int interval = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 252));
                    // optInt gives 0 for missing keys, so entries without a positive type and
                    // interval are dropped.
                    if (type > 0 && interval > 0) {
                        intervalCache.put(type, interval);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 91),
                    Base64DecryptUtils.decrypt(new byte[]{}, 56) + e.toString());
        }
        // Defaults come from a new map on each call and are never put into the cache, so later
        // calls keep re-reading the stored config until it yields entries.
        return intervalCache.isEmpty() ? defaultIntervals() : intervalCache;
    }

    public static void forceUpdate() {
        requestConfig();
    }

    // Update when no config is stored, the next update time has passed, or it lies too far ahead
    private static boolean shouldUpdate() {
        if (!NetworkUtil.isConnected()) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 182),
                    Base64DecryptUtils.decrypt(new byte[]{}, 152));
            return false;
        }
        if (TextUtils.isEmpty(PrefStore.getRemoteConfig())) {
            return true;
        }
        long nextUpdateTime = PrefStore.getNextUpdateTime();
        // Example: with now at 1,000,000, a stored 999,000 has passed and triggers an update. A
        // stored now + 259,200,000 (three days) exceeds TWO_DAYS_MS and also triggers one, so a
        // time pushed too far ahead cannot block updates.
        return nextUpdateTime < System.currentTimeMillis() || nextUpdateTime - System.currentTimeMillis() > TWO_DAYS_MS;
    }

    private static void requestConfig() {
        // When AppEnvironment reports this feature restricted, no request is made and nothing
        // stored changes.
        if (AppEnvironment.isRestricted(HexDecryptUtils.decrypt(new byte[]{}, 179))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 151), OaidManager.getInstance().getOaid(context));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 167), AppEnvironment.getSystemVersion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 9), AppEnvironment.getDeviceModel());
            // One of two fixed values is sent, chosen by whether this is a global build.
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 139),
                    AppEnvironment.isGlobalBuild() ? Base64DecryptUtils.decrypt(new byte[]{}, 121)
                    : HexDecryptUtils.decrypt(new byte[]{}, 251));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 247),
                    Base64DecryptUtils.decrypt(new byte[]{}, 97));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 65), AppContext.getAppId());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 126), AppEnvironment.getRegion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 238), DeviceUtil.getDeviceInfo());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 181), AppEnvironment.getRomVersion());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 241),
                    HexDecryptUtils.decrypt(new byte[]{}, 61));
            String url = ConfigSwitch.getInstance().getConfigUrl();
            String response = HttpClient.post(url, params, true);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 38),
                    HexDecryptUtils.decrypt(new byte[]{}, 185) + url
                    + HexDecryptUtils.decrypt(new byte[]{}, 25) + response);
            // Only IOException is caught here; JSON errors are handled inside handleResponse, and
            // other runtime exceptions reach the caller.
            handleResponse(response);
        } catch (IOException e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 88),
                    Base64DecryptUtils.decrypt(new byte[]{}, 23) + e.toString());
        }
    }

    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> map = new HashMap<>();
        // Types 1, 2 and 3 map to 1000, 15000 and 900000, used only when the stored config yields
        // no valid entries.
        map.put(1, 1000);
        map.put(2, 15000);
        map.put(3, 900000);
        return map;
    }

    private static void handleResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            // optInt gives 0 for a missing key as well. Any other value stores nothing and leaves
            // the next update time as it was, so a past time keeps shouldUpdate true.
            if (object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 34)) == 0) {
                String version = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 218));
                JSONObject data = object.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 130));
                if (data != null) {
                    JSONObject switches = data.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 68));
                    if (switches != null) {
                        ConfigSwitch.getInstance().update(switches);
                    }
                    // The data is stored even without a switches object, but intervalCache is not
                    // refreshed from it once it holds entries.
                    PrefStore.setRemoteConfig(data.toString());
                    PrefStore.setConfigVersion(version);
                }
                // Next update between one and two days from now
                PrefStore.setNextUpdateTime(System.currentTimeMillis() + 86400000L + new Random().nextInt(86400000));
            }
        } catch (JSONException e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 252),
                    Base64DecryptUtils.decrypt(new byte[]{}, 236) + e.toString());
        }
    }
}
