/*
 * Caches configuration records by event name in memory, backed by a SQLite table reached through
 * EventDbHelper. Writes go through saveEntries, either on the caller's thread via writeEntries or
 * on the TaskHandler thread via BatchInsertTask, and each written key is flagged in dirtyKeys so
 * the next read reloads it. Reads consult the configs map first and call loadConfig whenever a key
 * is absent or flagged dirty; loadConfig runs a QueryEventTask on the task thread and waits up to
 * five seconds. runConfigTask runs a DeleteEventTask, waits for it, then drops the cached entry.
 * The typed getters turn every lookup failure into the caller's default.
 */
package com.xiaomi.onetrack.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.TaskHandler;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reached only through getInstance, since the constructor is private.
 */
public class ConfigManager2 {

    private static final String TAG = null;

    /**
     * Fallback for parsePercent, and getSampleRate's result when configName is empty or nothing
     * could be loaded.
     */
    private static final int DEFAULT_PERCENT = 100;

    private EventDbHelper dbHelper;
    /**
     * Record cache keyed by event name; loadConfig fills it and runConfigTask removes entries from
     * it.
     */
    private ConcurrentHashMap<String, EventRecord> configs
            = new ConcurrentHashMap<String, EventRecord>();

    /**
     * True means the stored row changed after it was cached, so the next read must reload it;
     * loadConfig sets false after a successful load. A key missing here counts as clean.
     */
    private ConcurrentHashMap<String, Boolean> dirtyKeys
            = new ConcurrentHashMap<String, Boolean>();

    /**
     * The Context is taken from AppContext at the moment the singleton is first created.
     */
    private ConfigManager2() {
        Context context = AppContext.getContext();
        dbHelper = new EventDbHelper(context);


    }

    /**
     * Holder idiom: INSTANCE is built once, under the JVM's class-initialization lock, the first
     * time getInstance runs, with no explicit synchronization.
     */
    public static class InstanceHolder {
        private static final ConfigManager2 INSTANCE = new ConfigManager2();

        private InstanceHolder() {}

        public static ConfigManager2 getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static ConfigManager2 getInstance() {
        return ConfigManager2.InstanceHolder.getInstance();
    }

    /**
     * Static bridge to the private dbHelper for code holding a manager reference.
     */
    public static EventDbHelper getDbHelper(ConfigManager2 manager) {
        return manager.dbHelper;
    }

    /**
     * Static bridge to the private saveEntries; the write runs on the calling thread.
     */
    public static void writeEntries(ConfigManager2 manager, ArrayList<EventRecord> configList) {
        manager.saveEntries(configList);
    }

    /**
     * Result is always within 0 to 100; see parsePercent.
     */
    public static int readPercent(JSONObject payload) {

        return parsePercent(payload);
    }

    /**
     * 批量保存到数据库，已存在时更新
     */
    private void saveEntries(final ArrayList<EventRecord> configList) {
        // Declared outside the try so finally can end the transaction; it stays null if
        // getWritableDatabase throws, and then endTransaction is not called.
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // One transaction covers the whole list: any exception skips setTransactionSuccessful,
            // so endTransaction rolls back every row written in this call.
            db.beginTransaction();
            // 创建 where 子句
            String where = Base64DecryptUtils.decrypt(new byte[]{}, 155);
            // An empty list commits an empty transaction and flags nothing.
            for (EventRecord configRecord : configList) {
                ContentValues values = new ContentValues();
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 30), configRecord.event);
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 226), Long.valueOf(configRecord.time));
                // Null params or type are left out of the ContentValues, so an update keeps the
                // stored values of those columns instead of clearing them.
                if (configRecord.params != null) {
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 118), configRecord.params.toString());
                }
                if (configRecord.type != null) {
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 132), configRecord.type);
                }
                // The where clause binds the record's event as its only argument, so this count
                // makes the call an upsert keyed on event; saving event X twice in one list
                // inserts it once and then updates that same row, because the query sees the
                // transaction's own writes.
                long exists = DatabaseUtils.queryNumEntries(db,
                        HexDecryptUtils.decrypt(new byte[]{}, 71),
                        where,
                        new String[]{configRecord.event});
                if (exists > 0) {
                    int updated = db.update(Base64DecryptUtils.decrypt(new byte[]{}, 232),
                            values,
                            where,
                            new String[]{configRecord.event});
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                            HexDecryptUtils.decrypt(new byte[]{}, 252) + updated);
                } else {
                    long itemId = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 72),
                            null,
                            values);
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 126),
                            Base64DecryptUtils.decrypt(new byte[]{}, 175) + itemId);
                }

                // Flagged inside the loop, before the commit, so the next getEntry or findItem for
                // this event reloads it from the database.
                dirtyKeys.put(configRecord.event, true);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 22),
                    HexDecryptUtils.decrypt(new byte[]{}, 165), e);
        } finally {
            if (db != null) {
                try {
                    // Commits if setTransactionSuccessful ran, otherwise rolls back; a failure
                    // here is logged, not thrown.
                    db.endTransaction();
                } catch (Exception e) {
                    Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 216),
                            HexDecryptUtils.decrypt(new byte[]{}, 140) + e);
                }
            }
        }
    }

    /**
     * 异步存储数据
     */
    public void saveEntriesAsync(final ArrayList<EventRecord> configList) {
        // Returns at once; a read made before the task has run still gets the old cached record,
        // because the key is flagged dirty only when saveEntries reaches it.
        BatchInsertTask batchInsertTask = new BatchInsertTask(this, configList);
        TaskHandler.post(batchInsertTask);
    }

    /**
     * 在任务线程上执行针对某个配置项的任务并等待完成
     */
    public void runConfigTask(String configName) {
        // The FutureTask, with a null result, lets this thread block on get() until the task
        // thread has run the delete.
        DeleteEventTask configTask = new DeleteEventTask(this, configName);
        FutureTask<Void> futureTask = new FutureTask<Void>(configTask, null);
        TaskHandler.post(futureTask);
        try {
            // Waits with no timeout; an interruption or a failure inside the task is printed and
            // the method goes on.
            futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removed whether or not the task succeeded, so the next getEntry goes to the database.
        configs.remove(configName);
    }

    //------------------------------------------查数据---------------------------------------------------

    /**
     * 加载特定配置项
     */
    public void loadConfig(String configName) {
        QueryEventTask callable = new QueryEventTask(this, configName);
        FutureTask<EventRecord> futureTask = new FutureTask<EventRecord>(callable);
        TaskHandler.post(futureTask);
        try {
            // On timeout the exception is logged and the cache and dirty flag stay as they were;
            // the query may still finish later, and its result is then ignored.
            EventRecord entry = futureTask.get(5, TimeUnit.SECONDS);
            // A null result, meaning nothing was found, leaves any older cached record and its
            // dirty flag untouched.
            if (entry != null) {
                configs.put(configName, entry);
                dirtyKeys.put(configName, false);
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 11) + e.toString());
        }

    }

    /**
     * 找到某个config下与itemId匹配的项
     */
    private JSONObject findItem(String configName, String itemId) {
        // Empty configName or itemId returns null without loading anything.
        if (!TextUtils.isEmpty(configName) && !TextUtils.isEmpty(itemId)) {
            try {
                // 检查是否需要加载数据
                if (configs.get(configName) == null
                        || (dirtyKeys.containsKey(configName)
                        && dirtyKeys.get(configName))) {
                    loadConfig(configName);
                }
                // 获取配置对象
                EventRecord record = configs.get(configName);
                // Without a record or its params JSON there is no item list to search.
                if (record == null || record.params == null) {
                    return null;
                }

                // 遍历查找匹配项
                JSONArray items = record.params.optJSONArray(
                        Base64DecryptUtils.decrypt(new byte[]{}, 218)
                );

                // Linear scan; the first element whose id equals itemId wins, so a duplicate id
                // resolves to the earliest entry. A non-object element makes getJSONObject throw,
                // which ends the scan through the catch with null.
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject itemJson = items.getJSONObject(i);
                        String currentItemId =
                                itemJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 252));

                        if (TextUtils.equals(itemId, currentItemId)) {
                            if (Logger.debugEnabled) {
                                Logger.debug(
                                        Base64DecryptUtils.decrypt(new byte[]{}, 68),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 1)
                                                + (itemJson != null ? itemJson.toString() : "")
                                );
                            }
                            return itemJson;
                        }

                    }
                }
            } catch (Exception e) {
                Log.e(HexDecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 215)
                        + e.toString());
            }
            return null;

        }

        return null;

    }

    /**
     * 获取配置项中的字符串内容
     */
    public String getContent(String configName) {
        // The content lives in the record's type field; a missing record gives an empty string,
        // but a record with a null type gives null.
        EventRecord entry = getEntry(configName);
        return entry != null ? entry.type : "";
    }

    /**
     * 获取配置项中的字符串额外内容
     */
    public String getExtra(String configName) {
        EventRecord entry = getEntry(configName);
        if (entry != null && entry.params != null) {
            // optString gives an empty string when the key is absent.
            return entry.params.optString(HexDecryptUtils.decrypt(new byte[]{}, 139));
        }
        return "";

    }

    /**
     * 获取配置项中的整数值
     */
    public int getInt(String configName) {
        EventRecord entry = getEntry(configName);

        // Returns 0 both for a missing record and for an absent or non-numeric key, so callers
        // cannot tell these cases apart.
        return (entry != null && entry.params != null)
                ? entry.params.optInt(HexDecryptUtils.decrypt(new byte[]{}, 167))
                : 0;

    }

    /**
     * 获取配置记录对象
     */
    public EventRecord getEntry(String configName) {
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 32),
                Base64DecryptUtils.decrypt(new byte[]{}, 71) + configName);

        // An empty or null name returns null without loading.
        if (TextUtils.isEmpty(configName)) {
            return null;
        }
        try {
            // Same reload rule as findItem: the key is absent or flagged dirty.
            if (configs.get(configName) == null
                    || (dirtyKeys.containsKey(configName) && dirtyKeys.get(configName))) {
                loadConfig(configName);

            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 18),
                    Base64DecryptUtils.decrypt(new byte[]{}, 14) + e.getMessage());

        }
        // Read again after the load, so this is the freshly loaded record, or the previous one if
        // the load found nothing or timed out.
        return configs.get(configName);
    }

    /**
     * 安全获取布尔值
     */
    public boolean getBoolean(String configName, String itemId, String itemKey, boolean def) {
        try {
            // A null item (bad input, no config, no matching id) and an exception from a missing
            // or mistyped key both end in def; org.json's getBoolean also accepts the strings
            // "true" and "false".
            JSONObject item = findItem(configName, itemId);
            if (item == null) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 224),
                        Base64DecryptUtils.decrypt(new byte[]{}, 163));

                return def;
            }
            return item.getBoolean(itemKey);

        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 200),
                    HexDecryptUtils.decrypt(new byte[]{}, 175) + e.toString());
            return def;
        }

    }

    /**
     * 安全获取字符串值
     */
    public String getString(String configName, String itemId, String itemKey, String def) {
        try {
            JSONObject item = findItem(configName, itemId);
            if (item == null) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 90),
                        HexDecryptUtils.decrypt(new byte[]{}, 12));
                return def;
            }
            // Android's getString turns a non-string value into its text, e.g. 5 becomes "5"; only
            // a missing key falls back to def.
            return item.getString(itemKey);

        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 217),
                    Base64DecryptUtils.decrypt(new byte[]{}, 5) + e.toString());
            return def;
        }

    }

    /**
     * 安全获取整数值
     */
    public int getInt(String configName, String itemId, String itemKey, int def) {
        try {
            JSONObject item = findItem(configName, itemId);
            if (item == null) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 94),
                        Base64DecryptUtils.decrypt(new byte[]{}, 8));
                return def;
            }
            // Coerces numbers and numeric strings, truncating fractions, e.g. 2.9 or "2.9" gives
            // 2.
            return item.getInt(itemKey);

        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 46),
                    Base64DecryptUtils.decrypt(new byte[]{}, 94) + e.toString());
            return def;
        }

    }

    /**
     * 安全获取长整型值
     */
    public long getLong(String configName, String itemId, String itemKey, long def) {
        try {
            JSONObject item = findItem(configName, itemId);
            if (item == null) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 80),
                        HexDecryptUtils.decrypt(new byte[]{}, 128));
                return def;
            }
            // Coerces like getInt, e.g. "7" gives 7.
            return item.getLong(itemKey);

        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 125),
                    Base64DecryptUtils.decrypt(new byte[]{}, 49) + e.toString());
            return def;
        }

    }

    /**
     * 安全获取双精度浮点值
     */
    public double getDouble(String configName, String itemId, String itemKey, double def) {
        try {
            JSONObject item = findItem(configName, itemId);
            if (item == null) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 240),
                        HexDecryptUtils.decrypt(new byte[]{}, 76));

                return def;
            }
            // Accepts any number or numeric string, e.g. "0.25" gives 0.25.
            return item.getDouble(itemKey);

        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 112),
                    HexDecryptUtils.decrypt(new byte[]{}, 168) + e.toString());
            return def;
        }

    }

    /**
     * 安全获取布尔标志
     */
    public boolean getFlag(String configName, String itemKey) {
        try {

            // getEntry applies the usual reload rule before the key is read.
            EventRecord record = getEntry(configName);
            if (record != null && record.params != null) {
                // The has check returns false for an absent key; optBoolean also gives false for a
                // value that is neither a boolean nor the string "true" or "false".
                if (record.params.has(itemKey)) {
                    return record.params.optBoolean(itemKey);
                }
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 211),
                    HexDecryptUtils.decrypt(new byte[]{}, 228) + e.toString());
        }
        return false;

    }

    /**
     * 解析百分比设置，超出 0~100 时取默认值
     */
    private static int parsePercent(JSONObject payload) {
        // Starts at 100 so that when payload is null, optInt throws, the catch runs and 100 is
        // still returned.
        int percent = DEFAULT_PERCENT;
        try {
            // A missing or non-numeric value gives 100; out-of-range values such as 150 or -5
            // become 100, while 0 and 100 pass through.
            percent = payload.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 136), DEFAULT_PERCENT);
            if (percent < 0 || percent > 100) {
                percent = DEFAULT_PERCENT;
            }
        } catch (Exception e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 177),
                    Base64DecryptUtils.decrypt(new byte[]{}, 40) + e.getMessage());
        }

        return percent;
    }

    /**
     * 获取某个config 的采样率
     */
    public long getSampleRate(String configName, String itemId) {
        if (TextUtils.isEmpty(configName)) {
            return DEFAULT_PERCENT;
        }

        try {
            // Only absence triggers a load here; the dirty flag is checked later, through getInt
            // and findItem.
            if (configs.get(configName) == null) {
                loadConfig(configName);
            }
            if (configs.get(configName) != null) {
                // The -1 default marks "no usable item value": no matching item, a missing or
                // non-numeric key, or a stored -1. The record-wide percent is then used, e.g. an
                // item without the key and record.percent 30 gives 30.
                int best = getInt(configName,
                        itemId,
                        Base64DecryptUtils.decrypt(new byte[]{}, 42),
                        -1);
                if (best == -1) {
                    EventRecord record = configs.get(configName);
                    if (record != null) {
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 53),
                                Base64DecryptUtils.decrypt(new byte[]{}, 207) + record.percent);
                        return record.percent;
                    }
                }
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{-99, -14, -100, -6, -109, -12, -80, -46,
                                -97, -2, -112, -15, -106, -13, -127}, 222),
                        Base64DecryptUtils.decrypt(new byte[]{}, 17)
                                + best);
                // The item's value is returned without a range check, so 250 stays 250.
                return best;
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 17),
                    HexDecryptUtils.decrypt(new byte[]{}, 158) + e.toString());
        }
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 21),
                HexDecryptUtils.decrypt(new byte[]{}, 195));
        // Reached when no record could be loaded or when an exception was caught above.
        return DEFAULT_PERCENT;

    }


}
