/*
 * Keeps a process-wide cache of per-event configuration records backed by a SQLite table, and
 * answers typed lookups against it. Reads go through getEntry or findItem, which call loadEntry
 * when a key is absent or flagged stale; loadEntry posts a query task to BackgroundWorker and
 * blocks for its result. Writes go the other way: updateEntries posts a batch task, writeEntries
 * upserts rows inside one transaction and marks each key stale, so the next read re-queries the
 * database. The two concurrent maps, entries and refreshFlags, are the state shared between these
 * paths.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.BackgroundWorker;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 方便业务调用的接口
 */
public class ConfigManager2 {
    private static final String LOG_TAG = null;

    /**
     * Created once in the constructor and exposed only through getDbHelper, so every task working
     * on this manager shares the same helper.
     */
    private EventDbHelper dbHelper;
    /**
     * Event name to last loaded record. ConcurrentHashMap rejects null values, which is why
     * loadEntry stores a record only when the query returned one.
     */
    private ConcurrentHashMap<String, CacheRecord> entries = new ConcurrentHashMap<>();
    /**
     * Event name to a stale marker: true after writeEntries touches the key, false after a
     * successful loadEntry. A key with no flag is treated as fresh.
     */
    private ConcurrentHashMap<String, Boolean> refreshFlags = new ConcurrentHashMap<>();

    /**
     * Returned by getRate when the event name is empty, nothing can be loaded, or lookup throws.
     */
    private static final int DEFAULT_PERCENT = 100;

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation guarantees the single instance is built exactly once even under concurrent
     * first calls.
     */
    public static class InstanceHolder {
        private static final ConfigManager2 INSTANCE = new ConfigManager2();

        private InstanceHolder() {}

        public static ConfigManager2 getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager2 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Whatever AppContext returns when the holder is first initialised is the context the database
     * helper keeps for the life of the process.
     */
    private ConfigManager2() {
        Context context = AppContext.getContext();
        dbHelper = new EventDbHelper(context);
    }

    public static EventDbHelper getDbHelper(ConfigManager2 manager) {
        return manager.dbHelper;
    }

    /**
     * Static bridge to the private writer, taking a raw list; it runs on the caller's thread,
     * unlike updateEntries.
     */
    public static void saveEntries(ConfigManager2 manager, ArrayList list) {
        manager.writeEntries(list);
    }

    /**
     * 根据 eventName 拿到缓存记录，需要时从数据库重新读取
     */
    public CacheRecord getEntry(String eventName) {
        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 166) + eventName);

        if (TextUtils.isEmpty(eventName)) return null;

        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 152) + refreshFlags + Base64DecryptUtils.decrypt(new byte[]{}, 215) + entries.get(eventName));
        try {
            //数据有更新，就要读数据库拿最新的数据
            if (entries.get(eventName) == null
                    || (refreshFlags.containsKey(eventName) && refreshFlags.get(eventName))) {
                loadEntry(eventName);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 181) + e.getMessage());
        }

        // Read again after a possible reload, so the result is the freshly loaded record when one
        // was found, otherwise the previous one or null.
        return entries.get(eventName);
    }

    /**
     * Deletes the stored row for key and waits for that to finish before dropping the cached
     * entry, so a reader cannot reload the row that is being removed.
     */
    public void syncEntry(String key) {
        DeleteRowTask task = new DeleteRowTask(this, key);
        FutureTask<Void> ft = new FutureTask<>(task, null);
        BackgroundWorker.post(ft);
        try {
            // 等待后台任务执行完，再让该线程继续工作
            ft.get();
        } catch (Exception e) {
            // Failure or interruption while waiting is only printed; the cache entry is still
            // removed below, so the next read goes to the database.
            e.printStackTrace();
        }
        entries.remove(key);
    }


    /**
     * 数据在后台写到数据库中
     */
    public void updateEntries(ArrayList<CacheRecord> dataList) {
        // Returns immediately; until the posted task runs writeEntries, readers still see the old
        // cached values.
        BackgroundWorker.post(new BatchSaveTask(this, dataList));
    }

    private void writeEntries(ArrayList<CacheRecord> dataList) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // All records share one transaction: an exception on any record skips
            // setTransactionSuccessful, and endTransaction then rolls back every row written in
            // this call.
            db.beginTransaction();
            String where = Base64DecryptUtils.decrypt(new byte[]{}, 244);
            for (CacheRecord entry : dataList) {
                ContentValues values = new ContentValues();
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 103), entry.key);
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 46), entry.timestamp);
                // The extras and data columns are only set when non-null, so an update leaves
                // their stored values unchanged rather than clearing them.
                if (entry.extras != null) {
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 232), entry.extras.toString());
                }
                if (entry.data != null) {
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 243), entry.data);
                }
                // The existing-row count decides between update and insert, giving one row per key
                // as long as writes stay on this path.
                long count = DatabaseUtils.queryNumEntries(db, Base64DecryptUtils.decrypt(new byte[]{}, 39), where, new String[]{entry.key});
                // 已有记录则更新，否则插入
                if (count > 0) {
                    int rowsUpdated = db.update(HexDecryptUtils.decrypt(new byte[]{}, 186), values, where, new String[]{entry.key});
                    Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 23) + rowsUpdated);
                } else {
                    long rowId = db.insert(HexDecryptUtils.decrypt(new byte[]{}, 131), null, values);
                    Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 147) + rowId);
                }
                // Set before the commit, so keys from a rolled-back batch are also flagged and
                // simply re-queried on their next read.
                refreshFlags.put(entry.key, true);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 167), e);
        } finally {
            try {
                if (db != null) db.endTransaction();
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 158) + e);
            }
        }
    }

    /**
     * 根据Key找value
     */
    public String getValue(String key) {
        CacheRecord entry = getEntry(key);
        if (entry != null && entry.extras != null) {
            // optString yields an empty string when the field is missing, so callers get "" both
            // for a missing entry and for a missing field.
            return entry.extras.optString(HexDecryptUtils.decrypt(new byte[]{}, 155));
        }
        return "";
    }

    /**
     * Unlike getEntry, this only loads when the key is absent and ignores the stale flag, so it
     * can answer from an outdated cached record.
     */
    public long getRate(String eventName, String group) {
        if (TextUtils.isEmpty(eventName)) {
            return DEFAULT_PERCENT;
        }
        try {
            if (entries.get(eventName) == null) {
                loadEntry(eventName);
            }
            if (entries.get(eventName) != null) {
                int rate = getInt(eventName, group, HexDecryptUtils.decrypt(new byte[]{}, 28), -1);
                // -1 is the not-found marker: with no matching group or field, the record's flags
                // value is returned. For example, a matching group holding 30 gives 30, no
                // matching group gives entry.flags, and no record at all gives 100. A stored value
                // of -1 cannot be told apart from not found.
                if(rate == -1){ // 无结果，使用默认
                    CacheRecord entry = entries.get(eventName);
                    if (entry != null) {
                        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 181) + entry.flags);
                        return entry.flags;
                    }
                }
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 88) + rate);
                return rate;
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 118) + e);
        }
        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 161));
        return DEFAULT_PERCENT;
    }


    /**
     * 获取eventName对应的data字段
     */
    public String getData(String eventName) {
        CacheRecord entry = getEntry(eventName);
        // Returns "" only when there is no record; a record whose data is null yields null.
        return entry != null ? entry.data : "";
    }

    /**
     * 根据key去拿 CacheRecord
     */
    public void loadEntry(String key) {
        CacheQueryTask task = new CacheQueryTask(this, key);
        FutureTask<CacheRecord> ft = new FutureTask<>(task);
        BackgroundWorker.post(ft);
        try {
            // 等待后台任务执行完，最多 5 秒
            CacheRecord record = ft.get(5, TimeUnit.SECONDS);
            if (record != null) {
                entries.put(key, record);
                // Clearing the stale flag only here means a null result keeps the key stale.
                refreshFlags.put(key, false);
                if (Logger2.DEBUG) {
                    Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 212) + key + Base64DecryptUtils.decrypt(new byte[]{}, 64) + record.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 67) + e);
        }
    }

    /**
     * Returns the default when no group object matches; a missing field or a value org.json cannot
     * convert to a boolean throws JSONException, which also falls back to the default.
     */
    public boolean getBoolean(String eventName, String extraField, String modelName, boolean defaultValue) {
        try {
            JSONObject jsonObject = findItem(eventName, extraField);
            if (jsonObject == null) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 39));
                return defaultValue;
            }
            return jsonObject.getBoolean(modelName);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 59) + e.toString());
        }
        return defaultValue;
    }

    public String getString(String eventName, String group, String modelName, String defaultValue) {
        try {
            JSONObject jsonObject = findItem(eventName, group);
            if (jsonObject == null) {
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 120));
                return defaultValue;
            }
            return jsonObject.getString(modelName);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 176), HexDecryptUtils.decrypt(new byte[]{}, 99) + e.toString());
        }
        return defaultValue;

    }

    /**
     * getInt follows the org.json coercion rules, so a numeric string or a double in the matching
     * object is converted to an int; anything else returns defaultValue.
     */
    public int getInt(String eventName, String group, String modelName, int defaultValue) {
        try {
            JSONObject jsonObject = findItem(eventName, group);
            if (jsonObject == null) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 111));
                return defaultValue;
            }
            return jsonObject.getInt(modelName);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 172) + e.toString());
        }
        return defaultValue;
    }

    public long getLong(String eventName, String group, String modelName, long defaultValue) {
        try {
            JSONObject jsonObject = findItem(eventName, group);
            if (jsonObject == null) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 163));
                return defaultValue;
            }
            return jsonObject.getLong(modelName);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 182) + e.toString());
        }
        return defaultValue;
    }

    public double getDouble(String eventName, String group, String modelName, double defaultValue) {
        try {
            JSONObject jsonObject = findItem(eventName, group);
            if (jsonObject == null) {
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 81));
                return defaultValue;
            }
            return jsonObject.getDouble(modelName);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 190) + e.toString());
        }
        return defaultValue;
    }

    /**
     * 根据 eventName 拿到 extras，找到其中与 group 匹配的对象
     */
    private JSONObject findItem(String eventName, String group) {
        if (TextUtils.isEmpty(eventName)
                || TextUtils.isEmpty(group)) {
            return null;
        }

        try {
            if (entries.get(eventName) == null
                    || (refreshFlags.containsKey(eventName) && refreshFlags.get(eventName))) {
                loadEntry(eventName);
            }
            CacheRecord entry = entries.get(eventName);
            if (entry != null && entry.extras != null) {
                JSONArray jsonArray = entry.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 210));
                if (jsonArray == null) {
                    return null;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws for a non-object element, which ends the whole search
                    // in the catch and returns null, even if a later element would have matched.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (TextUtils.equals(group, jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 25)))) {
                        if (Logger2.DEBUG) {
                            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 232) + (jsonObject != null ? jsonObject.toString() : ""));
                        }
                        return jsonObject;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 90) + e.toString());
        }
        return null;
    }


    /**
     * 根据 eventName 拿到 extras 字段中的整数值
     */
    public int getIntValue(String eventName) {
        CacheRecord entry = getEntry(eventName);
        if (entry != null && entry.extras != null) {
            // optInt returns 0 for a missing or non-numeric field, the same value returned when
            // there is no record.
            return entry.extras.optInt(HexDecryptUtils.decrypt(new byte[]{}, 232));
        }
        return 0;
    }

    public static int getPercent(JSONObject config) {
        return parsePercent(config);
    }

    // 取值不在 0~100 之间时使用默认值 100
    private static int parsePercent(JSONObject config) {
        int percent = 100;
        try {
            int optInt = config.optInt(HexDecryptUtils.decrypt(new byte[]{}, 158), 100);
            if (optInt >= 0 && optInt <= 100) {
                percent = optInt;
            }
        } catch (Exception e) {
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 177), HexDecryptUtils.decrypt(new byte[]{}, 194) + e.getMessage());
        }
        return percent;
    }


    /**
     * 读取 extras 中 project 对应的布尔值，没有时返回 false
     */
    public boolean isEnabled(String eventName, String project) {
        try {
            CacheRecord entry = getEntry(eventName);
            // The has check separates a missing key from one stored as false, though both end up
            // returning false; a value that is not boolean-like also gives false through
            // optBoolean.
            if (entry != null && entry.extras != null && entry.extras.has(project)) {
                return entry.extras.optBoolean(project);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 52) + e.toString());
        }
        return false;
    }
}
