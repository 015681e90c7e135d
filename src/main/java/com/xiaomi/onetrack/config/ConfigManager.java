/*
 * Fetches remote configuration entries by key and caches them through ConfigManager2. A request
 * starts at requestConfig, which sends only an expired key, or at requestConfigs, and goes through
 * sendConfigRequest. That method posts device and app fields plus a JSON list of keys to the base
 * URL and hands the reply to parseResponse. A successful reply blocks the requested keys from
 * fetching for thirty minutes, and applyConfigs stores each returned item according to its weight
 * and action, then writes bare entries for requested keys the reply left out. All state is static:
 * a per-key next-allowed-time map, a flag that lets one request run at a time, and a main-thread
 * handler that hands results to TaskExecutor.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.AppEnvironment;
import com.xiaomi.onetrack.util.ConfigSwitch;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * Action codes read from each response item in storeConfigItem: 0 and 1 both go to
     * storeWithAction, 2 goes to storeFullItem, and any other value is only logged.
     */
    private static final int ACTION_NONE = 0;
    private static final int ACTION_REPLACE = 2;
    private static final int ACTION_UPDATE = 1;
    private static final int MAX_WEIGHT = 100;
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 147);
    /**
     * 1,800,000 ms is thirty minutes; markThrottled adds it to the current time, and isFetchDue
     * compares against the result.
     */
    private static final long THROTTLE_MILLIS = 1800000;
    private static final int SUCCESS_CODE = 0;

    /**
     * Per key, the epoch-millisecond time from which isFetchDue reports the key due again; only
     * markThrottled writes it, after a successful reply.
     */
    private static ConcurrentHashMap<String, Long> nextAllowedTimes;
    private static ConcurrentHashMap<String, Boolean> statusMap;
    /**
     * True while sendConfigRequest is building, posting and parsing a request; compareAndSet on it
     * admits one request at a time.
     */
    private static AtomicBoolean uploading;
    private static ConfigHandler handler;
    /**
     * 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms; isConfigExpired treats a stored timestamp further
     * ahead of now than this as expired.
     */
    private static final long expireMillis = 2 * 24 * 60 * 60 * 1000;

    public static final String HEX_VALUE_A = HexDecryptUtils.decrypt(new byte[]{}, 90);
    public static final String BASE64_VALUE_B = Base64DecryptUtils.decrypt(new byte[]{}, 138);
    public static final String BASE64_VALUE_C = Base64DecryptUtils.decrypt(new byte[]{}, 129);
    public static final String BASE64_VALUE_D = Base64DecryptUtils.decrypt(new byte[]{}, 111);
    public static final String HEX_VALUE_E = HexDecryptUtils.decrypt(new byte[]{}, 26);
    public static final String BASE64_VALUE_F = Base64DecryptUtils.decrypt(new byte[]{}, 187);
    public static final String HEX_VALUE_G = HexDecryptUtils.decrypt(new byte[]{}, 68);
    public static final String HEX_VALUE_H = HexDecryptUtils.decrypt(new byte[]{}, 18);
    private static final String HEX_VALUE_K = HexDecryptUtils.decrypt(new byte[]{}, 206);
    private static final String BASE64_VALUE_L = Base64DecryptUtils.decrypt(new byte[]{}, 253);
    private static final String HEX_VALUE_M = HexDecryptUtils.decrypt(new byte[]{}, 2);
    private static final String HEX_VALUE_N = HexDecryptUtils.decrypt(new byte[]{}, 213);
    private static final String HEX_VALUE_O = HexDecryptUtils.decrypt(new byte[]{}, 141);
    private static final String HEX_VALUE_P = HexDecryptUtils.decrypt(new byte[]{}, 56);
    private static final String BASE64_VALUE_Q = Base64DecryptUtils.decrypt(new byte[]{}, 249);
    static {
        nextAllowedTimes = new ConcurrentHashMap<>();
        uploading = new AtomicBoolean(false);
        // The handler is bound to the main looper at class load, so handleMessage runs on the main
        // thread and moves the real work to TaskExecutor.
        handler = new ConfigHandler(Looper.getMainLooper());
        statusMap = new ConcurrentHashMap<>();
    }

    /**
     * Exposed for other classes; nothing in this class reads or writes it.
     */
    public static ConcurrentHashMap getStatusMap() {
        return statusMap;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * Throttle check only: requestConfig and requestConfigs do not consult it, so a caller that
     * wants the thirty-minute limit must call this first.
     */
    public static boolean shouldFetch(String key) {
        return isFetchDue(key);
    }

    /**
     * With no network it reports false, so requestConfig logs and sends nothing. With a network, a
     * key with no stored record is expired. For example, a timestamp of now plus three days is
     * expired because it exceeds the two-day limit, while now plus 36 hours is still valid.
     */
    private static boolean isConfigExpired(String code) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 102));
            return false;
        } else {
            CacheRecord record = ConfigManager2.getInstance().getEntry(code);
            if (record == null) {
                return true;
            } else {
                // A timestamp in the past or too far in the future counts as expired
                long expiredTime = record.timestamp;
                return expiredTime < System.currentTimeMillis()
                        || expiredTime - System.currentTimeMillis()
                        > expireMillis;
            }
        }
    }

    /**
     * Due when no time is recorded, when the recorded time has passed, or when it lies more than
     * thirty minutes ahead. For example, now plus 10 minutes gives false, and now plus 40 minutes,
     * which can happen after the clock moves back, gives true.
     */
    private static boolean isFetchDue(String code) {
        Long nextAllowedTime = nextAllowedTimes.get(code);
        return nextAllowedTime == null
                || (nextAllowedTime - System.currentTimeMillis()) < 0
                || (nextAllowedTime - System.currentTimeMillis()) > THROTTLE_MILLIS;
    }

    /**
     * Sends the whole list with no expiry or throttle check; if another request is in flight, the
     * list is dropped.
     */
    public static void requestConfigs(List list) {
        sendConfigRequest(list);
    }

    /**
     * Wraps the single key in a new list, because resyncRemaining later removes entries from
     * whatever list was sent.
     */
    public static void requestConfig(String key) {
        if (isConfigExpired(key)) {
            ArrayList<String> mList = new ArrayList();
            mList.add(key);
            sendConfigRequest(mList);
        } else {
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 211));
        }

    }

    /**
     * Each element pairs a key with ConfigManager2's stored value for it. If a step throws, the
     * loop stops and the array built so far is returned, so the request can carry fewer keys than
     * mList.
     */
    private static String buildRequestJson(List<String> mList) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < mList.size(); i++) {
                String tempStr = mList.get(i);
                JSONObject object = new JSONObject();
                object.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), tempStr);
                object.put(HexDecryptUtils.decrypt(new byte[]{}, 51), ConfigManager2.getInstance().getValue(tempStr));
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    public static void requestConfigAsync(String str) {
        TaskExecutor.execute(new ConfigRequestTask(str));
    }

    /**
     * An empty response or a non-zero result code changes nothing, so those keys stay due and can
     * be fetched again at once.
     */
    public static void parseResponse(String response, List<String> mList) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject responseObject = new JSONObject(response);
                // optInt returns 0 when the field is absent, so a reply without it also takes the
                // success branch.
                if (responseObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 117)) == SUCCESS_CODE) {
                    // Every requested key is throttled here, including keys the reply does not
                    // mention, before any item is stored.
                    markThrottled(mList);
                    // If the outer object is missing, optJSONObject returns null and this call
                    // throws. The catch below logs it, so the keys stay throttled but nothing is
                    // stored.
                    JSONArray array = responseObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 35)).optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 136));
                    applyConfigs(array, mList);
                }
            } catch (Exception e) {
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 214) + e.toString());
            }
        }
    }

    /**
     * Example: a call at time T sets T + 1,800,000 for each key, and isFetchDue returns false for
     * those keys until that time.
     */
    private static void markThrottled(List<String> mList) {
        if (mList != null && mList.size() != 0) {
            for (int i = 0; i < mList.size(); i++) {
                String tempStr = mList.get(i);
                nextAllowedTimes.put(tempStr, System.currentTimeMillis() + THROTTLE_MILLIS);
            }
        }
    }

    /**
     * Runs the network post on the calling thread; HttpClient.post returns the body as a string,
     * so this method blocks until the reply arrives or an exception is thrown.
     */
    private static void sendConfigRequest(List<String> mList) {
        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 92) + mList.toString());
        // Returns before anything is sent when this switch is enabled; the keys are then neither
        // throttled nor stored.
        if (ConfigSwitch.isEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 169))) return;
        // A call that loses this race returns at once, and its keys are neither queued nor retried
        // here.
        if (uploading.compareAndSet(false, true)) {
            Map<String, String> mData = new HashMap<>();
            try {
                Context context = AppContext.getContext();
                mData.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), OaidManager.getInstance().getOaid(context));
                mData.put(Base64DecryptUtils.decrypt(new byte[]{}, 198), ConfigSwitch.getDeviceId());
                mData.put(HexDecryptUtils.decrypt(new byte[]{}, 244), ConfigSwitch.getDeviceModel());
                mData.put(HexDecryptUtils.decrypt(new byte[]{}, 247), ConfigSwitch.isGlobal() ? HexDecryptUtils.decrypt(new byte[]{}, 28) : Base64DecryptUtils.decrypt(new byte[]{}, 162));
                mData.put(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 44));
                mData.put(HexDecryptUtils.decrypt(new byte[]{}, 165), AppContext.getPackageName());
                mData.put(HexDecryptUtils.decrypt(new byte[]{}, 178), ConfigSwitch.getMiuiVersion());
                mData.put(Base64DecryptUtils.decrypt(new byte[]{}, 199), DeviceUtil.getDeviceInfo());
                mData.put(Base64DecryptUtils.decrypt(new byte[]{}, 89), ConfigSwitch.getRegion());
                // The per-key request array from buildRequestJson travels as a single form field.
                mData.put(HexDecryptUtils.decrypt(new byte[]{}, 38), buildRequestJson(mList));
                mData.put(HexDecryptUtils.decrypt(new byte[]{}, 198), AppContext.getVersionName());
                mData.put(HexDecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 176));
                mData.put(Base64DecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 253));
                String url = AppEnvironment.getInstance().getBaseUrl();
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 217) + url);
                String networkResPon = HttpClient.post(url, mData, true);
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 88) + networkResPon);

                // Parsing and storage run inside the same try, so they also happen while uploading
                // is still true.
                parseResponse(networkResPon, mList);
            } catch (Exception e){
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 201) + e.getMessage());
            }finally {
                // Reset in finally so that a failed post or parse does not block every later
                // request.
                uploading.set(false);
            }
        }
    }

    /**
     * One expiry time is shared by the whole batch. nextInt returns 0 to 86,399,999, so a draw of
     * 43,200,000 gives now plus 36 hours.
     */
    private static void applyConfigs(JSONArray mConfigs, List<String> mList) throws JSONException {
        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 178));
        // Entries expire between one and two days from now
        long time = System.currentTimeMillis() + (24 * 60 * 60 * 1000) + (new Random()).nextInt((24 * 60 * 60 * 1000));
        // A null or empty array means every requested key gets a placeholder entry from
        // storeNewEntries.
        if (mConfigs != null && mConfigs.length() > 0) {
            List<String> synchronizedList = new ArrayList();
            for (int i = 0; i < mConfigs.length(); i++) {
                JSONObject object = mConfigs.optJSONObject(i);
                // An element that is not an object, or that has no key, yields an empty string and
                // is skipped. Its key stays off synchronizedList, so it gets a placeholder later.
                String keyStr = object == null ? "" : object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 0));
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 117) + keyStr);
                if (!TextUtils.isEmpty(keyStr)) {
                    synchronizedList.add(keyStr);
                    storeConfigItem(keyStr, object, time);
                }
            }
            resyncRemaining(mList, time, synchronizedList);
        } else {
            storeNewEntries(mList, time);
        }
    }

    /**
     * Applies the item only when no positive weight is stored locally or the remote weight is
     * higher. For example, local 3 with remote 5 applies the item, while local 5 with remote 5
     * only refreshes the expiry.
     */
    private static void storeConfigItem(String key, JSONObject object, long time) throws JSONException {
        int weight = object == null ? 0 : object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 81));
        int localWeight = ConfigManager2.getInstance().getIntValue(key);
        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 55) + localWeight + HexDecryptUtils.decrypt(new byte[]{}, 156) + weight);
        if (localWeight <= 0 || weight > localWeight) {
            int action = object != null ? object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 102)) : -1;
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 245) + action);
            if (action == ACTION_NONE || action == ACTION_UPDATE) {
                storeWithAction(object, time, weight);
            } else if (action == ACTION_REPLACE) {
                storeFullItem(object, time);
            } else {
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 213));
            }
        } else {
            // Weight not higher: the stored data stays as it is and only the expiry moves to the
            // new time.
            storeUnchanged(object, time);
        }
    }

    /**
     * Builds a record only when the object has the checked field. Its extras hold the result of
     * mergeChildConfigs, which is null if the merge threw.
     */
    private static void storeFullItem(JSONObject object, long time) {
        ArrayList<CacheRecord> mList = new ArrayList();
        if (object != null && object.has(HexDecryptUtils.decrypt(new byte[]{}, 237))) {
            CacheRecord eCd = new CacheRecord();
            eCd.data = object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 241));
            String code = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 30));
            eCd.key = code;
            eCd.flags = parsePriority(object);
            eCd.timestamp = time;
            JSONObject updateObject = mergeChildConfigs(code, object);
            eCd.extras = updateObject;
            mList.add(eCd);
        } else {
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 213));
        }
        if (!mList.isEmpty()) {
            ConfigManager2.getInstance().updateEntries(mList);
        } else  {
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 42));
        }
    }

    /**
     * The record carries only a key and the new expiry time, with no data or flags set.
     */
    private static void storeUnchanged(JSONObject object, long time) {
        ArrayList<CacheRecord> mList = new ArrayList();
        if (object != null) {
            CacheRecord eCd = new CacheRecord();
            eCd.key = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 91));
            eCd.timestamp = time;
            mList.add(eCd);
        }
        if (!mList.isEmpty()) {
            ConfigManager2.getInstance().updateEntries(mList);
        } else  {
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 219));
        }
    }

    /**
     * The response object itself becomes extras, so the array copied in below is written into the
     * object that gets stored.
     */
    private static void storeWithAction(JSONObject object, long time, int group) throws JSONException {
        ArrayList<CacheRecord> mList = new ArrayList();
        if (object != null) {
            CacheRecord eCd = new CacheRecord();
            eCd.data = object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 131));
            String code = object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 136));
            eCd.key = code;
            eCd.flags = parsePriority(object);
            eCd.timestamp = time;
            // Carry over the stored child configs when the new item has none
            if (!object.has(Base64DecryptUtils.decrypt(new byte[]{}, 113))) {
                CacheRecord temp = ConfigManager2.getInstance().getEntry(code);
                if (temp != null && temp.extras != null && temp.extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 157)) != null) {
                    JSONArray dependentConfigs = temp.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 168));
                    object.put(HexDecryptUtils.decrypt(new byte[]{}, 224), dependentConfigs);
                }
            }
            eCd.extras = object;
            mList.add(eCd);
        }
        if (!mList.isEmpty()) {
            ConfigManager2.getInstance().updateEntries(mList);
        } else  {
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 56));
        }
    }

    /**
     * Out-of-range or missing values fall back to 100. For example, 40 stays 40, while 150 and -5
     * both become 100.
     */
    private static int parsePriority(JSONObject object) {
        int priority = 100;
        try {
            priority = object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 115), 100);
            priority = (priority >= 0 && priority <= 100) ? priority : 100;
        } catch (Exception e) {
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 76) + e.getMessage());
        }
        return priority;
    }

    /**
     * Merges the item's child array into the stored record's child array and writes the result
     * back into the response object. On an exception it returns null rather than the unmerged
     * object.
     */
    private static JSONObject mergeChildConfigs(String key, JSONObject object) {
        try {
            CacheRecord record = ConfigManager2.getInstance().getEntry(key);
            JSONArray extrasList = record != null && record.extras != null ? record.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 69)) : null;
            JSONArray values = object.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 127));
            extrasList = mergeArrays(extrasList, values);
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 184), extrasList);
            return object;
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 99) + e.toString());
            return null;
        }
    }

    /**
     * Works in place on extrasArray when it is non-null, so the stored record's array is changed
     * as well. An exception stops the loop and returns the array as merged so far.
     */
    private static JSONArray mergeArrays(JSONArray extrasArray, JSONArray valuesArray) {
        JSONArray resultArray = extrasArray;
        try {
            for (int i = 0; valuesArray != null && i < valuesArray.length(); i++) {
                JSONObject object = valuesArray.optJSONObject(i);
                String key = object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 177));
                // Drop the existing entry with the same key before adding the new one
                for (int j = 0; resultArray != null && j < resultArray.length(); j++) {
                    // Only the first match is removed, so a duplicate key already in the stored
                    // array survives.
                    if (TextUtils.equals(key, resultArray.optJSONObject(j).optString(HexDecryptUtils.decrypt(new byte[]{}, 212)))) {
                        resultArray.remove(j);
                        break;
                    }
                }
                // The new item is appended only when it lacks one field, or has another field
                // whose string differs from a fixed value. Otherwise only the removal above takes
                // effect, and the item deletes its stored counterpart.
                if (!object.has(Base64DecryptUtils.decrypt(new byte[]{}, 120)) || (object.has(Base64DecryptUtils.decrypt(new byte[]{}, 200)) && !TextUtils.equals(object.optString(HexDecryptUtils.decrypt(new byte[]{}, 106)), HexDecryptUtils.decrypt(new byte[]{}, 241)))) {
                    if (resultArray == null) {
                        resultArray = new JSONArray();
                    }
                    resultArray.put(object);
                }
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 135) + e.toString());
        }
        return resultArray;
    }

    /**
     * Only counts are compared. For example, if a, b and c are requested and a and c come back,
     * then b gets a placeholder with the batch expiry, and isConfigExpired will not report it
     * until then.
     */
    private static void resyncRemaining(List<String> mList, long time, List<String> synchronizedList) {
        try {
            if (mList.size() != synchronizedList.size()) {
                // removeAll changes the caller's list, the one that was passed into
                // sendConfigRequest.
                mList.removeAll(synchronizedList);
                storeNewEntries(mList, time);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 92) + e.toString());
        }
    }

    /**
     * Placeholders have no data and a fixed priority of 100. Their timestamp keeps isConfigExpired
     * from reporting the key again until that time passes.
     */
    private static void storeNewEntries(List<String> mList, long time) {
        try {
            ArrayList<CacheRecord> tempList = new ArrayList();
            for (int i = 0; i < mList.size(); i++) {
                String code = mList.get(i);
                CacheRecord mCache = new CacheRecord();
                mCache.key = code;
                mCache.flags = 100L;
                mCache.timestamp = time;
                tempList.add(mCache);
            }
            ConfigManager2.getInstance().updateEntries(tempList);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 194) + e.toString());
        }
    }

    /**
     * Receives reply strings on the main thread and passes them, together with itself, to
     * ConfigResultTask on TaskExecutor, so parsing stays off the main thread.
     */
    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 198) + message.what);
            // Only what == 0 is handled; messages with any other code are logged and ignored.
            if (message.what == SUCCESS_CODE) {
                if (message.obj != null) {
                    try {
                        // A non-String obj throws ClassCastException, which the catch below logs.
                        String resStr = (String) message.obj;
                        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 8) + resStr);
                        TaskExecutor.execute(new ConfigResultTask(this, resStr));
                    } catch (Exception e) {
                        Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 252) + e.getMessage());
                    }
                } else {
                    Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 131));
                }
            }
        }
    }

    /**
     * Runs DelayedSendTask on TaskExecutor so the caller's thread does not do this work.
     */
    public static void processConfigJson(JSONObject json) {
        TaskExecutor.execute(new DelayedSendTask(json));
    }


}
