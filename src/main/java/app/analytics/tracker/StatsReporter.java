/*
 * Keeps the user, session, device and channel values and a JSON array of pending events in static
 * fields, copies each change into Prefs, and builds upload parameters from them. Incoming messages
 * go through handleMessage to applyConfig, which either updates one of those fields or merges an
 * event by its type. loadState restores every field from Prefs. upload drops expired events, adds
 * the non-empty fields and ConfigStore.extraParams, and passes the map to
 * AnalyticsTracker.recordEvent. All state is static, so every instance and the static methods
 * share the same data.
 */
package app.analytics.tracker;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.cache.util.LogUtils;
import app.cache.util.Prefs;
import app.cache.util.TimeSync;

import app.config3.ConfigStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计事件的记录、持久化、过期清理与上报
 **/
public class StatsReporter {
    // 用户
    public static String userId = "";
    // 会话
    public static String sessionKey = "";
    // 渠道
    public static String channel = "";
    // 设备标识
    public static String deviceToken = "";
    // 事件
    public static JSONArray pendingEvents;
    // 标记是否已清理过过期事件
    public static boolean uploaded = false;

    public static StatsReporter instance;

    /**
     * Creates the single instance lazily; the data itself lives in static fields, not in the
     * instance.
     */
    public static StatsReporter getInstance() {
        if (instance == null) {
            instance = new StatsReporter();
        }
        return instance;
    }

    /**
     * 记录数据
     *
     * @param configMap
     */
    public static void applyConfig(Map<String, Object> configMap) {
        // A catch of Throwable wraps the whole body, so a non-String value that fails its cast, or
        // a JSONException from the event array, ends processing silently and skips any later
        // sections.
        try {
            if (configMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 117))) {
                // 用户id
                userId = (String) configMap.get(HexDecryptUtils.decrypt(new byte[]{}, 250));
                putIfNotEmpty(HexDecryptUtils.decrypt(new byte[]{}, 93), userId);
            }

            // The command value decides whether session, device or channel receives the value; an
            // unmatched command changes nothing. A null value still overwrites the field, but
            // putIfNotEmpty then skips the write, so Prefs keeps the old value.
            if (configMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 143))) {
                String cmd = (String) configMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 241));
                String value = (String) configMap.get(HexDecryptUtils.decrypt(new byte[]{}, 254));

                if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 180), cmd)) {
                    // 会话
                    sessionKey = value;
                    putIfNotEmpty(HexDecryptUtils.decrypt(new byte[]{}, 36), sessionKey);

                } else if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 193), cmd)) {
                    // 设备
                    deviceToken = value;
                    putIfNotEmpty(Base64DecryptUtils.decrypt(new byte[]{}, 217), deviceToken);

                } else if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 243), cmd)) {
                    // 渠道
                    channel = value;
                    putIfNotEmpty(HexDecryptUtils.decrypt(new byte[]{}, 71), channel);

                }
            }

            if (configMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 59))) {
                /**
                 * 有统计事件发生
                 *  1. 已有同类型事件   原地更新，避免重复叠加
                 *  2. 没有            添加到JSON
                 */
                boolean append = true;
                // Label, extra and page default to empty strings when their keys are absent, so
                // stored events always carry all four fields.
                String type = (String) configMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 203));
                String lable = "";
                String page = "";
                String extra = "";
                if (configMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 4))) {
                    lable = (String) configMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 27));
                }
                if (configMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 15))) {
                    extra = (String) configMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 20));
                }
                if (configMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 118))) {
                    page = (String) configMap.get(HexDecryptUtils.decrypt(new byte[]{}, 14));
                }

                // Scans for the first entry whose type equals the incoming type and overwrites it
                // in place; entries without the type key are skipped. For example, with [{type
                // A}], an incoming A with a new label leaves one entry, while an incoming B
                // appends a second.
                if (pendingEvents != null && pendingEvents.length() > 0) {
                    for (int i = 0; i < pendingEvents.length(); i++) {
                        JSONObject item = (JSONObject) pendingEvents.get(i);
                        if (item.has(Base64DecryptUtils.decrypt(new byte[]{}, 210))) {
                            if (TextUtils.equals(item.getString(Base64DecryptUtils.decrypt(new byte[]{}, 1)), type)) {
                                // 已存在同类型事件，更新其内容
                                append = false;

                                item.put(HexDecryptUtils.decrypt(new byte[]{}, 37), type);
                                item.put(Base64DecryptUtils.decrypt(new byte[]{}, 18), lable);
                                item.put(HexDecryptUtils.decrypt(new byte[]{}, 30), extra);
                                item.put(Base64DecryptUtils.decrypt(new byte[]{}, 211), page);

                                break;
                            }
                        }
                    }
                } else {
                    // The array is created only when it is null; an existing empty array is
                    // reused.
                    if (pendingEvents == null) {
                        pendingEvents = new JSONArray();
                    }
                }

                // 没有累加，就直接添加一次
                if (append) {
                    JSONObject item = new JSONObject();
                    item.put(HexDecryptUtils.decrypt(new byte[]{}, 89), type);
                    item.put(HexDecryptUtils.decrypt(new byte[]{}, 162), lable);
                    item.put(Base64DecryptUtils.decrypt(new byte[]{}, 113), extra);
                    item.put(Base64DecryptUtils.decrypt(new byte[]{}, 197), page);

                    pendingEvents.put(item);
                }
                // The whole array is serialised and saved after each event so that loadState can
                // restore it after a restart.
                putIfNotEmpty(HexDecryptUtils.decrypt(new byte[]{}, 249), pendingEvents.toString());
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty values are never written, so a previously stored value stays in Prefs.
     */
    public static void putIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            Prefs.putString(key, value);
        }
    }

    /**
     * 清除已过期的事件
     */
    public static void removeExpiredEvents() {
        // 时间不可用时不处理
        if (TimeSync.getInstance().now().getTime() == 0) return;

        // The check for an unavailable time returns before the flag is set, so a call made after
        // time becomes available still cleans. Once the flag is set, later calls return at once,
        // so cleanup runs at most once per process.
        if (uploaded) return;
        uploaded = true;

        if (pendingEvents == null || pendingEvents.length() <= 0) {
            return;
        }

        for (int i = 0; i < pendingEvents.length(); i++) {
            try {
                JSONObject item = (JSONObject) pendingEvents.get(i);
                if (item.has(HexDecryptUtils.decrypt(new byte[]{}, 26))) {
                    // 有过期时间
                    String exp = item.getString(Base64DecryptUtils.decrypt(new byte[]{}, 29));
                    // The expiry string and today's formatted date are split into three parts and
                    // compared as integers, first part first. For example, today [3,5,10] against
                    // an expiry of [3,5,9] is removed, while [3,6,1] is kept. An entry whose parts
                    // all equal today's stays.
                    String[] expArray = exp.split(Base64DecryptUtils.decrypt(new byte[]{}, 14));

                    Date now = new Date(TimeSync.getInstance().now().getTime());
                    // A parse error, or fewer than three parts, throws inside the per-item try, so
                    // only that item is skipped and it stays in the array.
                    SimpleDateFormat formatter = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 26));
                    String ymd = formatter.format(now);
                    String[] ymdArray = ymd.split(Base64DecryptUtils.decrypt(new byte[]{}, 235));

                    boolean needRemove = false;
                    if (Integer.parseInt(ymdArray[0]) > Integer.parseInt(expArray[0])
                            || (Integer.parseInt(ymdArray[0]) == Integer.parseInt(expArray[0]) && Integer.parseInt(ymdArray[1]) > Integer.parseInt(expArray[1]))
                            || (Integer.parseInt(ymdArray[0]) == Integer.parseInt(expArray[0]) && Integer.parseInt(ymdArray[1]) == Integer.parseInt(expArray[1]) && Integer.parseInt(ymdArray[2]) > Integer.parseInt(expArray[2]))) {
                        needRemove = true;
                    }

                    if (needRemove) {
                        // JSONArray.remove exists only from API 19, so on older devices expired
                        // entries are left in place.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            pendingEvents.remove(i);
                            // Stepping back makes the element that shifted into index i get
                            // checked on the next pass.
                            i--;
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收消息
     *
     * @param tag
     * @param configMap
     */
    public void handleMessage(String tag, Map<String, Object> configMap) {
        // This tag only updates the user id; the tags below forward the whole map to applyConfig.
        if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 244), tag)) {
            if (configMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 12))) {
                // 用户id
                userId = (String) configMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 161));
                putIfNotEmpty(HexDecryptUtils.decrypt(new byte[]{}, 55), userId);
            }
        }

        if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 33), tag)
                || TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 86), tag)) {
            StatsReporter.applyConfig(configMap);
        }
    }


    /**
     * Unlike upload, the success flag stays an Integer here instead of being turned into a string.
     */
    public HashMap<String, Object> buildParams(int success, String retCode, String retMsg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 18), success);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 187), retCode);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 126), retMsg);
        return params;
    }

    /**
     * 加载配置
     */
    public void loadState() {
        // Missing keys load as empty strings. The event JSON is parsed only when it is non-empty;
        // malformed JSON leaves pendingEvents as it was, which may be null.
        userId = Prefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 169), "");
        sessionKey = Prefs.getString(HexDecryptUtils.decrypt(new byte[]{}, 223), "");
        deviceToken = Prefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 117), "");
        channel = Prefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 14), "");
        String json = Prefs.getString(HexDecryptUtils.decrypt(new byte[]{}, 243), "");
        if (json.length() > 0) {
            try {
                pendingEvents = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传事件
     *
     * @param success
     */
    public void upload(int success) {

        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 73),
                Base64DecryptUtils.decrypt(new byte[]{}, 53));

        HashMap<String, Object> params = new HashMap<String, Object>();

        // Concatenation stores the flag as a string, so 1 becomes "1".
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 37), "" + success);

        // Each identity value is sent only when it is non-empty.
        if (!TextUtils.isEmpty(userId)) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 245), userId);
        }

        if (!TextUtils.isEmpty(sessionKey)) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 41), sessionKey);
        }

        if (!TextUtils.isEmpty(deviceToken)) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 183), deviceToken);
        }

        if (!TextUtils.isEmpty(channel)) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 144), channel);
        }

        // 附加事件
        if (pendingEvents != null && pendingEvents.length() > 0) {
            // 清除过期的事件
            removeExpiredEvents();

            // The length is checked again because removeExpiredEvents may have removed every
            // entry. The events are sent as one JSON string and remain in pendingEvents
            // afterwards.
            if (pendingEvents.length() > 0) {
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 66), pendingEvents.toString());
            }
        }

        HashMap<String, Object> extra = ConfigStore.getInstance().extraParams;
        if (extra != null && extra.size() > 0) {
            // extraParams is merged last, so any key it shares with the entries above replaces
            // their value.
            params.putAll(extra);
            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 117),
                    HexDecryptUtils.decrypt(new byte[]{}, 112) + extra.size());
        }

        // The finished map is handed to AnalyticsTracker.recordEvent, which does the actual
        // sending.
        AnalyticsTracker.getInstance().recordEvent(HexDecryptUtils.decrypt(new byte[]{}, 60), params);
    }
}
