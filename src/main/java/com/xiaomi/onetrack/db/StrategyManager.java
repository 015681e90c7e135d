/*
 * Keeps a per-key event strategy store current by asking a remote endpoint for strategies and
 * saving the replies through ConfigManager2. requestIfNeeded checks connectivity and the stored
 * entry's expiry, then doRequest sends a signed form POST of device and app attributes plus each
 * key's stored content, and passes the reply to parseResponse. A successful reply stamps each
 * requested key with a thirty-minute throttle and sends each returned strategy through a version
 * check into a full save, a merged save or an expiry-only refresh, while keys the reply leaves out
 * get default records. The static fields are shared by every caller: syncRunning lets only one
 * request run at a time, and a true flag in invalidMap forces a refetch and skips the version
 * shortcut.
 */
package com.xiaomi.onetrack.db;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.http.HttpUtil;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.security.HashUtils;
import com.xiaomi.onetrack.util.AppInfoUtil;
import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.DataCollector;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.StringUtil;
import com.xiaomi.onetrack.cache.TaskHandler;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件策略管理类
 *
 * 维护了UI线程的Handler
 */
public class StrategyManager {

    private static final String TAG_MAIN = HexDecryptUtils.decrypt(new byte[]{}, 212);

    public static final String KEY_ALPHA = Base64DecryptUtils.decrypt(new byte[]{}, 253);
    public static final String KEY_BETA = Base64DecryptUtils.decrypt(new byte[]{}, 25);
    public static final String KEY_GAMMA = HexDecryptUtils.decrypt(new byte[]{}, 41);
    public static final String KEY_DELTA = Base64DecryptUtils.decrypt(new byte[]{}, 205);
    public static final String KEY_EPSILON = Base64DecryptUtils.decrypt(new byte[]{}, 243);
    public static final String KEY_ZETA = HexDecryptUtils.decrypt(new byte[]{}, 166);
    public static final String KEY_ETA = Base64DecryptUtils.decrypt(new byte[]{}, 102);

    public static final String KEY_KAPPA = Base64DecryptUtils.decrypt(new byte[]{}, 226);

    private static final int CODE_SUCCESS = 0;
    private static final int TYPE_NO_CHANGE = 1;
    private static final int TYPE_SINGLE = 2;
    /**
     * 事件策略最大百分比
     */
    private static final int MAX_PERCENT = 100;
    /**
     * 请求的间隔时间：30分钟
     */
    private static final long THIRTY_MINUTES_MS = 30 * 60 * 1000;
    /**
     * 策略过期时间允许的最大值：2天
     */
    private static final long TWO_DAYS_MS = 48 * 60 * 60 * 1000;

    private static final int DEFAULT_VALUE = 0;

    private static final String KEY_LAMBDA = HexDecryptUtils.decrypt(new byte[]{}, 148);
    private static final String KEY_MU = Base64DecryptUtils.decrypt(new byte[]{}, 153);
    private static final String KEY_NU = Base64DecryptUtils.decrypt(new byte[]{}, 132);
    private static final String KEY_XI = HexDecryptUtils.decrypt(new byte[]{}, 58);
    private static final String TAG_SYNC = HexDecryptUtils.decrypt(new byte[]{}, 76);
    private static final String KEY_THETA = Base64DecryptUtils.decrypt(new byte[]{}, 253);
    private static final String KEY_IOTA = HexDecryptUtils.decrypt(new byte[]{}, 179);

    /**
     * Guard for doRequest: a call arriving while another request is in flight returns at once
     * without sending or queuing anything.
     */
    private static AtomicBoolean syncRunning = new AtomicBoolean(false);
    /**
     * Maps a key to the time (now plus thirty minutes at stamping) before which isRequestDue
     * reports it as not due; entries are written only by markRequested.
     */
    private static ConcurrentHashMap<String, Long> requestTimes = new ConcurrentHashMap<>();

    /**
     * UI线程的Handler
     */
    private static StrategyHandler mainHandler = new StrategyHandler(Looper.getMainLooper());

    private static ConcurrentHashMap<String, Boolean> cacheMap = new ConcurrentHashMap<>();
    /**
     * Per-key invalid flag; true makes needsRefresh ask again, sends empty content in the request
     * and bypasses the newer-local-version shortcut. A missing key counts as false, and
     * markAllInvalid can flip only keys already present.
     */
    private static ConcurrentHashMap<String, Boolean> invalidMap = new ConcurrentHashMap<>();

    /**
     * 缓存的userId
     */
    private static String cachedUserId = "";

    /**
     * Prefers the persisted last user id; only when that is empty does it read the current user id
     * and persist it, so cachedUserId stays empty if neither source has a value.
     */
    private StrategyManager() {
        String lastUserId = AppUtil.getLastUserId();
        if (!TextUtils.isEmpty(lastUserId)) {
            cachedUserId = lastUserId;
        } else {
            String userId = AppInfoUtil.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                cachedUserId = userId;
                AppUtil.setLastUserId(cachedUserId);
            }
        }
    }

    /**
     * Sends the request immediately for every key in the list, with no expiry or throttle check.
     */
    public static void requestStrategies(List list) {
        doRequest(list);
    }

    public static ConcurrentHashMap getCacheMap() {
        return cacheMap;
    }

    public static StrategyHandler getMainHandler() {
        return mainHandler;
    }

    /**
     * Reports whether the thirty-minute throttle set by a successful reply has passed for this
     * key.
     */
    public static boolean isRequestAllowed(String key) {
        return isRequestDue(key);
    }

    /**
     * 获取单例
     *
     * @return 获取单例
     */
    public static StrategyManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 异步获取策略
     *
     * @param key Key
     */
    public void fetchStrategy(String key) {
        // Hands the key to a StrategyTask on the TaskHandler so the lookup happens off the calling
        // thread.
        TaskHandler.post(new StrategyTask(this, key));
    }

    /**
     * 需要时请求策略
     *
     * @param key Key
     */
    public void requestIfNeeded(String key) {
        // When a refresh is needed, the request for this single key runs on the calling thread,
        // because doRequest waits for the HTTP reply.
        if (needsRefresh(key)) {
            ArrayList<String> list = new ArrayList();
            list.add(key);
            doRequest(list);
        } else {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 136));
        }
    }

    /**
     * Builds the request body, posts it, and parses the reply, all synchronously; any exception is
     * logged, and the finally block always releases syncRunning so a failed request cannot block
     * later ones.
     */
    private static void doRequest(List<String> list) {
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 237) + list.toString());
        // A disabled switch skips the request entirely, before syncRunning is taken.
        if (AppInfoUtil.isDisabled(HexDecryptUtils.decrypt(new byte[]{}, 131))) {
            return;
        }

        // compareAndSet lets exactly one caller through; the others return and their keys are not
        // requested in this round.
        if (!syncRunning.compareAndSet(false, true)) {
            return;
        }
        Map<String, String> body = new HashMap();
        try {
            // Refreshes the cached user id from the current one whenever it is non-empty and
            // persists it, so markAllInvalid later compares against the latest known id.
            String userId = AppInfoUtil.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                cachedUserId = userId;
                AppUtil.setLastUserId(cachedUserId);
            }
            Context context = AppContext.getContext();
            String oaid = OaidProvider.getInstance().getOaid(context);
            String encodedOaid = oaid;
            // A non-empty OAID is sent only as a hex digest; an empty or null value is sent
            // unchanged.
            if (StringUtil.isNotEmpty(oaid)) {
                encodedOaid = HashUtils.digestStringHex(oaid);
            }
            body.put(HexDecryptUtils.decrypt(new byte[]{}, 31), encodedOaid);
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 65), AppInfoUtil.getModel());
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 185), AppInfoUtil.getOsVersion());
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 222), AppInfoUtil.isInternational() ? Base64DecryptUtils.decrypt(new byte[]{}, 157) : Base64DecryptUtils.decrypt(new byte[]{}, 2));
            body.put(HexDecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 70));
            body.put(HexDecryptUtils.decrypt(new byte[]{}, 27), AppContext.getAppId());
            body.put(HexDecryptUtils.decrypt(new byte[]{}, 8), AppInfoUtil.getRegion());
            body.put(HexDecryptUtils.decrypt(new byte[]{}, 50), DeviceUtil.getDeviceId());
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 165), userId);
            // Per-key payload from buildRequestBody: each key with its stored content, or empty
            // content when the key is flagged invalid.
            body.put(HexDecryptUtils.decrypt(new byte[]{}, 61), buildRequestBody(list));
            body.put(HexDecryptUtils.decrypt(new byte[]{}, 170), AppContext.getAppVersion());
            body.put(HexDecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 62));
            body.put(HexDecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 107));

            String api = DataCollector.getInstance().getStrategyUrl();
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 116) + api);

            // Signed form POST to the strategy URL from DataCollector; the returned string goes
            // straight to parseResponse.
            String res = HttpUtil.postFormSigned(api, body, true);

            Logger.debug(HexDecryptUtils.decrypt(new byte[]{
                    (byte) 0xFC, (byte) 0x8C, (byte) 0xFC, (byte) 0xBF, (byte) 0xD0, (byte) 0xBE, (byte) 0xD8, (byte) 0xB1,
                    (byte) 0xD6, (byte) 0x83, (byte) 0xF3, (byte) 0x97, (byte) 0xF6, (byte) 0x82, (byte) 0xE7, (byte) 0x95
            }, 189), Base64DecryptUtils.decrypt(new byte[]{}, 97) + res);

            parseResponse(res, list);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 203) + e.getMessage());
        } finally {
            syncRunning.set(false);
        }
    }

    /**
     * Writes false even for a key not yet in the map, which puts it in the set that markAllInvalid
     * can later flip to true.
     */
    public void clearInvalid(String key) {
        invalidMap.put(key, Boolean.FALSE);
    }

    /**
     * 解析策略接口的响应内容
     *
     * @param response 响应内容
     * @param list     请求的Key列表
     */
    public static void parseResponse(String response, List<String> list) {
        // Empty or null replies are ignored, so nothing is stamped and the keys remain due for
        // another request.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only a zero result code is handled; any other code leaves the stored strategies and
            // throttle untouched.
            if (jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 247)) == 0) {
                // The throttle is stamped before the strategies are applied, so keys stay
                // throttled for thirty minutes even if handling later throws.
                markRequested(list);
                // A reply without the nested object throws a NullPointerException here, which the
                // catch below logs.
                handleStrategies(jsonObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 25))
                        .optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 138)), list);
            }
        } catch (Exception e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 95) + e.toString());
        }
    }

    public void markAllInvalid(String keys) {
        // Does nothing when no user id is cached, the argument is empty, or it equals the cached
        // id; only a different non-empty value goes on.
        if (TextUtils.isEmpty(cachedUserId) || TextUtils.isEmpty(keys) || TextUtils.equals(cachedUserId, keys)) {
            return;
        }
        // Sets every key already in invalidMap to true, so each one is refetched and loses the
        // version shortcut on its next reply.
        Set<Map.Entry<String, Boolean>> entrys = invalidMap.entrySet();
        for (Map.Entry<String, Boolean> next : entrys) {
            next.setValue(Boolean.TRUE);
        }
    }

    /**
     * 异步处理传入的JSON对象
     *
     * @param jsonObject JSON对象
     */
    public void handleResponse(JSONObject jsonObject) {
        // Queues an EventDispatchTask with the JSON object on the TaskHandler and returns at once.
        TaskHandler.post(new EventDispatchTask(this, jsonObject));
    }

    /**
     * Serializes the keys into a JSON array with one object per key; on an exception the array
     * built so far is returned, so the body can list fewer keys than requested.
     */
    private static String buildRequestBody(List<String> list) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                String key = list.get(i);
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 172), key);
                // Invalid keys send empty content instead of what is stored locally.
                if (isMarkedInvalid(key)) {
                    jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), "");
                } else {
                    jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 4), ConfigManager2.getInstance().getContent(key));
                }
                jsonArray.put(jsonObject);
            }
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return jsonArray.toString();
        }
    }

    /**
     * Applies the reply array and then fixes up keys it left out. Example: at now = T the expiry
     * lies between T+86,400,000 and T+172,799,999 ms, always under TWO_DAYS_MS ahead, so
     * needsRefresh will not reject it as too far in the future.
     */
    private static void handleStrategies(JSONArray array, List<String> list) throws JSONException {
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 233));
        // 过期时间为当前时间之后的1到2天之间的随机值
        long expireTime = System.currentTimeMillis() + 86400000L + new Random().nextInt(86400000);
        // A missing or empty array means the server sent no strategies, so every requested key
        // gets a default record.
        if (array != null && array.length() > 0) {
            List<String> returnedKeys = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                String key;
                // Non-object entries yield an empty key and are skipped, so a non-null object
                // always reaches applyStrategy from here.
                if (jsonObject == null) {
                    key = "";
                } else {
                    key = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 38));
                }
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 20) + key);
                if (!TextUtils.isEmpty(key)) {
                    returnedKeys.add(key);
                    applyStrategy(key, jsonObject, expireTime);
                }
            }
            // Keys not named in the reply get default records; this can remove the returned keys
            // from list in place.
            saveMissing(list, expireTime, returnedKeys);
            // Clears the invalid flag for each key still held in list after saveMissing.
            for (String key : list) {
                invalidMap.put(key, Boolean.FALSE);
            }
        } else {
            saveDefaults(list, expireTime);
        }
    }

    /**
     * Chooses between refreshing only the expiry, a full replace and a merge. Example: local
     * version 5 and remote 3 with the key not invalid refreshes only the expiry; local 5 and
     * remote 5 goes on to the type check.
     */
    private static void applyStrategy(String key, JSONObject jsonObject, long expireTime) throws JSONException {
        int remoteVersion;
        if (jsonObject == null) {
            remoteVersion = 0;
        } else {
            remoteVersion = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 82));
        }
        int localVersion = ConfigManager2.getInstance().getInt(key);
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 119)
                + localVersion + HexDecryptUtils.decrypt(new byte[]{}, 249) + remoteVersion);
        // 本地版本更新且未失效时，只刷新过期时间
        if (localVersion > 0 && remoteVersion < localVersion && !isMarkedInvalid(key)) {
            // The stored strategy is kept and only its expiry time is extended.
            refreshExpireTime(jsonObject, expireTime);
            return;
        }
        int type;
        if (jsonObject != null) {
            type = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 174));
        } else {
            type = -1;
        }
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 20) + type);
        // Types 0 and 1, and any invalid key whatever its type, take the full save; type 2 merges;
        // any other type is only logged and nothing is stored for the key.
        if (type != 0 && type != 1 && !isMarkedInvalid(key)) {
            if (type == 2) {
                saveMergedStrategy(jsonObject, expireTime);
            } else {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 125));
            }
        } else {
            // remoteVersion is passed on but the record fields set in saveFullStrategy do not
            // include it.
            saveFullStrategy(jsonObject, expireTime, remoteVersion);
        }
    }

    /**
     * Saves a single merged record, and only when the object carries the required field; otherwise
     * only a log line is written and nothing is stored.
     */
    private static void saveMergedStrategy(JSONObject jsonObject, long expireTime) {
        ArrayList<EventRecord> records = new ArrayList<>();
        if (jsonObject != null && jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 127))) {
            EventRecord record = new EventRecord();
            record.type = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 211));
            String key = record.event = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 174));
            record.percent = parsePercent(jsonObject);
            record.time = expireTime;
            // params becomes null if mergeConfig fails, and the record is still saved.
            record.params = mergeConfig(key, jsonObject);
            records.add(record);
        } else {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 175));
        }
        if (!records.isEmpty()) {
            ConfigManager2.getInstance().saveEntriesAsync(records);
        } else {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 22));
        }
    }

    /**
     * Saves a record that carries only the event name and the new expiry; how ConfigManager2
     * combines it with the stored entry is decided there.
     */
    private static void refreshExpireTime(JSONObject jsonObject, long expireTime) {
        ArrayList<EventRecord> records = new ArrayList<>();
        if (jsonObject != null) {
            EventRecord record = new EventRecord();
            record.event = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 77));
            record.time = expireTime;
            records.add(record);
        }
        if (!records.isEmpty()) {
            ConfigManager2.getInstance().saveEntriesAsync(records);
        } else {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 240));
        }
    }

    /**
     * Replaces the stored entry with the new object as its params. If the new object lacks the
     * array field, the array from the currently stored entry is copied in first so that data
     * survives.
     */
    private static void saveFullStrategy(JSONObject jsonObject, long expireTime, int version) throws JSONException {
        ArrayList<EventRecord> records = new ArrayList<>();
        if (jsonObject != null) {
            EventRecord record = new EventRecord();
            record.type = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 249));
            record.event = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 6));
            record.percent = parsePercent(jsonObject);
            record.time = expireTime;
            // 新策略中缺少该字段时，沿用本地已保存的数组
            if (!jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 185))) {
                EventRecord existing = ConfigManager2.getInstance().getEntry(record.event);
                if (existing != null) {
                    JSONObject existingConfig = existing.params;
                    if (existingConfig != null && existingConfig.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 199)) != null) {
                        JSONArray array = existing.params.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 44));
                        jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), array);
                    }
                }
            }
            // The incoming JSON object itself, including any copied array, becomes the stored
            // params.
            record.params = jsonObject;
            records.add(record);
        }
        if (!records.isEmpty()) {
            ConfigManager2.getInstance().saveEntriesAsync(records);
        } else {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 96));
        }
    }

    /**
     * Returns the percent field when it lies within 0 to 100 and falls back to 100 otherwise; for
     * example 40 stays 40, while 150 or -1 both become 100.
     */
    private static int parsePercent(JSONObject jsonObject) {
        int percent = 100;
        try {
            int value = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 164), 100);
            if (value >= 0 && value <= MAX_PERCENT) {
                percent = value;
            }
        } catch (Exception e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 190) + e.getMessage());
        }
        return percent;
    }

    /**
     * Merges the stored entry's array with the incoming one and writes the result back into the
     * incoming object, which is returned; on any exception it returns null.
     */
    private static JSONObject mergeConfig(String key, JSONObject jsonObject) {
        try {
            EventRecord record = ConfigManager2.getInstance().getEntry(key);
            JSONArray oldArray = record != null && record.params != null
                    ? record.params.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 13))
                    : null;
            JSONArray newArray = jsonObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 74));
            // mergeArrays edits the stored entry's array in place and returns it, so the merged
            // result and the stored params share the same array.
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 19), mergeArrays(oldArray, newArray));
            return jsonObject;
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 104) + e.toString());
            // Null here leaves the merged record saved with null params.
            return null;
        }
    }

    /**
     * 用新数组中的元素替换旧数组中同名的元素，满足条件的新元素追加到结果中
     */
    private static JSONArray mergeArrays(JSONArray current, JSONArray updates) {
        // Example: current [{a},{b}] with update {a, new} gives [{b},{a, new}]; an update item
        // that has the marker field set to the removal value deletes its match and is not added.
        // If current is null, a new array is created only when an item must be added.
        JSONArray result = current;
        try {
            for (int i = 0; updates != null && i < updates.length(); i++) {
                JSONObject item = updates.optJSONObject(i);
                // A null item throws here; the catch ends the loop and the items merged so far are
                // returned.
                String name = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 41));
                // Only the first element with the same name is removed; later duplicates in the
                // current array remain.
                for (int j = 0; result != null && j < result.length(); j++) {
                    if (TextUtils.equals(name, result.optJSONObject(j).optString(Base64DecryptUtils.decrypt(new byte[]{}, 62)))) {
                        result.remove(j);
                        break;
                    }
                }
                // An item is added when it lacks the marker field or when that field holds any
                // value other than the removal value.
                if (!item.has(HexDecryptUtils.decrypt(new byte[]{}, 160))
                        || (item.has(Base64DecryptUtils.decrypt(new byte[]{}, 98))
                        && !TextUtils.equals(item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 162)), HexDecryptUtils.decrypt(new byte[]{}, 19)))) {
                    if (result == null) {
                        result = new JSONArray();
                    }
                    result.put(item);
                }
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 182) + e.toString());
        }
        return result;
    }

    /**
     * Acts only when the reply named a different number of keys than were requested; it then
     * removes the returned keys from list and stores defaults for the rest. If the list cannot be
     * modified, the exception is logged and no defaults are written.
     */
    private static void saveMissing(List<String> list, long expireTime, List<String> returnedKeys) {
        try {
            if (list.size() != returnedKeys.size()) {
                list.removeAll(returnedKeys);
                saveDefaults(list, expireTime);
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 252) + e.toString());
        }
    }

    /**
     * Each key gets a record with percent 100, the given expiry and no type or params, all saved
     * in one async batch.
     */
    private static void saveDefaults(List<String> list, long expireTime) {
        try {
            ArrayList<EventRecord> records = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                EventRecord record = new EventRecord();
                record.event = list.get(i);
                record.percent = 100L;
                record.time = expireTime;
                records.add(record);
            }
            ConfigManager2.getInstance().saveEntriesAsync(records);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 101) + e.toString());
        }
    }

    /**
     * Absent keys count as valid, so only an explicit true marks a key invalid.
     */
    private static boolean isMarkedInvalid(String key) {
        if (invalidMap == null || !invalidMap.containsKey(key)) {
            return false;
        }
        return invalidMap.get(key).booleanValue();
    }

    /**
     * Returns false with no network connection. Otherwise a refresh is needed when there is no
     * stored entry, when its expiry has passed, when it lies more than two days ahead, or when the
     * key is flagged invalid.
     */
    private boolean needsRefresh(String key) {
        boolean needed = false;
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 45));
            return false;
        }
        EventRecord entry = ConfigManager2.getInstance().getEntry(key);
        if (entry == null) {
            return true;
        }
        long expireTime = entry.time;
        // The upper bound catches expiry times that could not have come from handleStrategies,
        // which sets at most just under two days ahead.
        if (expireTime < System.currentTimeMillis() || expireTime - System.currentTimeMillis() > TWO_DAYS_MS || isMarkedInvalid(key)) {
            needed = true;
        }
        return needed;
    }

    /**
     * Not due only while the stored time is between zero and thirty minutes ahead. Example:
     * stamped at T as T+1,800,000; at T+600,000 the gap is 1,200,000, so not due; at T+1,900,000
     * the gap is negative, so due. A gap above thirty minutes also counts as due.
     */
    private static boolean isRequestDue(String key) {
        boolean due;
        Long requestTime = requestTimes.get(key);
        if (requestTime != null && requestTime - System.currentTimeMillis() >= DEFAULT_VALUE) {
            if (requestTime - System.currentTimeMillis() <= THIRTY_MINUTES_MS) {
                due = false;
                return due;
            }
        }
        due = true;
        return due;
    }

    /**
     * Null or empty lists stamp nothing; each listed key gets now plus thirty minutes.
     */
    private static void markRequested(List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            requestTimes.put(list.get(i), System.currentTimeMillis() + THIRTY_MINUTES_MS);
        }
    }

    /**
     * 返回单例
     */
    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized, i.e. on the first getInstance call;
         * class initialization makes that happen once even across threads.
         */
        private static final StrategyManager INSTANCE = new StrategyManager();

        private InstanceHolder() {
        }

        public static StrategyManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Runs on the main looper; only message code 0 carrying a String is acted on, and the work is
     * passed to a MessageTask on the TaskHandler rather than done on the main thread.
     */
    public static class StrategyHandler extends Handler {
        private StrategyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 88) + message.what);

            if (message.what == 0) {
                Object obj = message.obj;
                if (obj != null) {
                    try {
                        // A non-String payload throws ClassCastException here, which is logged and
                        // the message dropped.
                        String str = (String) obj;
                        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 173) + str);
                        TaskHandler.post(new MessageTask(this, str));
                        return;
                    } catch (Exception e) {
                        Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 210) + e.getMessage());
                        return;
                    }
                }
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 53));
            }
        }
    }
}
