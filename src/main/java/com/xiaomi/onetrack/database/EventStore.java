/*
 * Keeps a process-wide SQLite store of pending events behind a lazily created singleton that owns
 * one DatabaseHelper. Every method that reads or changes rows, except clearAll and getEventCount,
 * synchronizes on that helper, so calls from BackgroundExecutor tasks and from other threads do
 * not interleave. Events enter through insertEvent, which reaches insertRecord. queryEvents reads
 * them back in batches of at most BATCH_LIMIT, skipping rows whose retry level is still waiting
 * out its interval. Rows leave through deleteByIds or pruneEvents, while markUploaded runs one
 * statement per id inside a single transaction.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.db.Config;
import com.xiaomi.onetrack.database.result.QueryResult;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.storage.model.PendingEvent;
import com.xiaomi.onetrack.storage.thread.BackgroundExecutor;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class EventStore {
    /**
     * Created only by init; getInstance reads it without the lock and falls back to init when it
     * is still null.
     */
    private static EventStore instance = null;
    /**
     * Serves both as the database access point and as the lock object that the store's
     * synchronized blocks share.
     */
    private final DatabaseHelper helper;

    private static final String TAG = null;
    private static final String TABLE_NAME = null;
    private static final int KEEP_DAYS = 7;
    /**
     * Caps how many accepted rows one queryEvents call returns; the loop stops as soon as this
     * many are collected.
     */
    private static final int BATCH_LIMIT = 100;
    /**
     * A stored retry level at or above this value makes isRetryAllowed refuse the row for good.
     */
    private static final int MAX_RETRY_LEVEL = 4;
    private static final int TIMEOUT_MS = 300;
    private static final int MAX_DB_SIZE = 200 * 1024;

    /**
     * Needs AppContext.getContext() to be usable already; it also schedules the delayed cleanup
     * task, so each construction queues one ExpiredEventCleaner.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        helper = new DatabaseHelper(context);
        scheduleInit();
    }

    /**
     * Delegates creation to init, so both entry points end up sharing the same single object.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Double-checked locking: the outer check skips the class lock once the store exists, and the
     * inner check stops two racing threads from each building a store.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
    }

    /**
     * 异步执行数据库任务
     */
    public void runAsync(EventData dbRunnable) {
        // The task is bound to this store; an exception from posting is logged and swallowed, so
        // the caller never sees it.
        try {
            BackgroundExecutor.post(new DbRunnableTask(this, dbRunnable));
        } catch (Throwable t) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 120),
                    Base64DecryptUtils.decrypt(new byte[]{}, 155) + t.getMessage());
        }
    }

    /**
     * 将一个事件插入数据库
     */
    private long insertRecord(PendingEvent event) {
        // Stays -1 for an invalid event, and the catch also returns -1, so callers get -1 on every
        // failure path.
        long rowId = -1;
        synchronized (helper) {
            try {
                if (!event.isValid()) {
                    Logger.warn(HexDecryptUtils.decrypt(new byte[]{}, 163),
                            Base64DecryptUtils.decrypt(new byte[]{}, 201) + event.getContent());
                    return rowId;
                }
                // The first call to getWritableDatabase may create the database file, which runs
                // DatabaseHelper.onCreate before the insert.
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 160), event.getExtraInfo());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 74), event.getName());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 127), event.getContent());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 171), Long.valueOf(event.getTimestamp()));
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), event.getPayload());

                // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed, and
                // that value is passed straight back to the caller.
                rowId = db.insert(HexDecryptUtils.decrypt(new byte[]{}, 51), null, values);

                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 181) + rowId);

                // The extra row count is queried only in debug builds, so release inserts cost a
                // single statement.
                if (Logger.DEBUG) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 7),
                            Base64DecryptUtils.decrypt(new byte[]{}, 179) + getEventCount());
                }
                return rowId;
            } catch (Throwable t) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 200),
                        HexDecryptUtils.decrypt(new byte[]{}, 118) + t.getMessage());
                return -1;
            }
        }
    }

    /**
     * 同步方法，删除数据库数据
     */
    public int deleteByIds(ArrayList<Integer> idList) {
        // Null or empty input returns 0 without opening the database, and any exception also
        // yields 0.
        int count = 0;
        synchronized (helper) {
            if (idList != null && idList.size() != 0) {
                try {
                    SQLiteDatabase db = helper.getWritableDatabase();
                    // Sets the initial capacity from the first id's digit count plus one separator
                    // per id. For ids [12, 345, 6] it gives 16 + (2 + 1) * 3 = 25; longer ids
                    // simply make the builder grow.
                    StringBuilder sb = new StringBuilder(16 + (Long.toString(idList.get(0)).length() + 1) * idList.size());
                    // Builds one WHERE clause: a fixed prefix, then the first id, then each later
                    // id after a separator, then a closing suffix. This lets every id be removed
                    // in a single delete.
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 203)).append(HexDecryptUtils.decrypt(new byte[]{}, 49));
                    sb.append(idList.get(0));
                    int idsSize = idList.size();
                    for (int i = 1; i < idsSize; i++) {
                        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 207)).append(idList.get(i));
                    }
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 164));
                    // delete returns the number of rows actually removed, which may be fewer than
                    // the ids passed if some no longer exist.
                    count = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 98), sb.toString(), null);
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 183) + count);

                    if (Logger.DEBUG) {
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 29) + getEventCount());
                    }
                } catch (Exception e) {
                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 1),
                            Base64DecryptUtils.decrypt(new byte[]{}, 90) + e);
                    return 0;
                }
            }
            return count;
        }
    }

    public void markUploaded(ArrayList<Integer> idList) {
        synchronized (helper) {
            try {
                // A null or empty list returns before the database is opened, so no transaction is
                // started.
                if (idList == null || idList.size() <= 0) {
                    return;
                }
                Base64DecryptUtils.decrypt(new byte[]{}, 121);
                SQLiteDatabase db = null;
                // These two flags record how far the transaction got, so that a failure in
                // endTransaction or close is logged with the matching message.
                boolean completed = false;
                boolean failed = false;
                try {
                    db = helper.getWritableDatabase();
                    // All per-id statements share this transaction. If any one throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls every earlier
                    // statement back.
                    db.beginTransaction();
                    for (Integer id : idList) {
                        int intValue = id;
                        // The statement is rebuilt for each id from four fixed fragments plus the
                        // id, which is formatted as an integer.
                        db.execSQL(String.format(HexDecryptUtils.decrypt(new byte[]{}, 33),
                                HexDecryptUtils.decrypt(new byte[]{}, 54),
                                HexDecryptUtils.decrypt(new byte[]{}, 99),
                                HexDecryptUtils.decrypt(new byte[]{}, 202),
                                Base64DecryptUtils.decrypt(new byte[]{}, 130),
                                Integer.valueOf(intValue)));
                    }
                    db.setTransactionSuccessful();
                    completed = true;
                } catch (Exception e) {
                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 25),
                            Base64DecryptUtils.decrypt(new byte[]{}, 114) + e.getMessage());
                    failed = true;
                } finally {
                    if (db != null) {
                        try {
                            // endTransaction must come before close; it commits only if
                            // setTransactionSuccessful was reached and otherwise rolls back.
                            db.endTransaction();
                            db.close();
                        } catch (Exception e) {
                            // 根据事务执行的结果记录不同的日志
                            if (completed) {
                                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 88),
                                        HexDecryptUtils.decrypt(new byte[]{}, 133) + e.getMessage());
                            } else if (failed) {
                                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 180),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 21) + e.getMessage());
                            } else {
                                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 219),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 244) + e.getMessage());
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 151),
                        HexDecryptUtils.decrypt(new byte[]{}, 12) + t.getMessage());
            }
        }
    }

    public void scheduleInit() {
        // Posts the cleaner with a one-second delay, so it runs on the executor after the
        // constructor returns rather than inside it.
        BackgroundExecutor.postDelayed(new ExpiredEventCleaner(this), 1000L);
    }

    public void pruneEvents() {
        synchronized (helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 179);
                // The single selection argument is the literal 4, the same value as
                // MAX_RETRY_LEVEL.
                String[] selectionArgs = new String[]{Long.toString(4L)};
                String[] projection = new String[0];
                // The query uses an empty projection and serves only to find out whether any row
                // matches. The delete below runs with the same selection and arguments only when
                // the count is non-zero.
                cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 104), projection, selection, selectionArgs, null, null, HexDecryptUtils.decrypt(new byte[]{}, 5));
                if (cursor.getCount() != 0) {
                    int deleteNum = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 133), selection, selectionArgs);
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{47, 74, 106, 86, 117, 116, 83, 57, 121, 97, 98, 85, 109, 102, 105, 87, 57, 53, 68, 49, 104, 119, 61, 61, 10}, 189),
                            Base64DecryptUtils.decrypt(new byte[]{}, 160) + deleteNum);
                }
                if (Logger.DEBUG) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 71) + getEventCount());
                }
            } catch (Exception e) {
                Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 52),
                        HexDecryptUtils.decrypt(new byte[]{}, 90) + e);
            } finally {
                // The cursor is closed whether the query succeeded or threw; the exception itself
                // is only logged at info level.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * 清空数据库表中的数据
     */
    private void clearAll() {
        try {
            helper.getWritableDatabase().delete(Base64DecryptUtils.decrypt(new byte[]{}, 219), null, null);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 99));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Level 0 or below is always allowed and level 4 or above never is. For level 2, the interval
     * comes from Config.getInterval(1), and the row is allowed once |date - lastUpdateDate| is at
     * least that interval. Math.abs keeps a backwards clock jump from blocking a row forever.
     */
    public boolean isRetryAllowed(long date, long lastUpdateDate, int level) {
        if (level <= 0) {
            //此条数据没有尝试过 允许直接上传
            return true;
        } else if (level >= MAX_RETRY_LEVEL) {
            return false;
        } else {
            int interval = Config.getInterval(level - 1);
            return Math.abs(date - lastUpdateDate) >= interval;
        }
    }

    public long getEventCount() {
        try {
            // Runs without the helper lock. A failure returns 0, so 0 can mean either an empty
            // table or an error.
            return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), Base64DecryptUtils.decrypt(new byte[]{}, 66));
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 186),
                    HexDecryptUtils.decrypt(new byte[]{}, 128) + e.getMessage());
            return 0;
        }
    }

    public QueryResult queryEvents() {
        Cursor cursor = null;
        synchronized (helper) {
            try {
                ArrayList<PendingEvent> events = new ArrayList<>();
                // Walks the whole table in the given order while accepting rows, so skipped rows
                // still cost a cursor step each.
                cursor = helper.getReadableDatabase().query(Base64DecryptUtils.decrypt(new byte[]{}, 206), null, null, null, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 20));
                int i = 0;
                int idIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 246));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 207));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 158));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 103));
                int dateIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 196));
                int dataIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 117));
                int countIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 149));
                // One timestamp is taken before the loop, so every row is judged against the same
                // moment.
                long currentDate = System.currentTimeMillis();
                while (true) {
                    if (!cursor.moveToNext()) {
                        break;
                    }
                    int count = cursor.getInt(countIndex);
                    long date = cursor.getLong(dateIndex);
                    // Rows still inside their retry interval are skipped and do not count toward
                    // BATCH_LIMIT.
                    if (isRetryAllowed(currentDate, date, count)) {
                        int id = cursor.getInt(idIndex);
                        String content = cursor.getString(dataIndex);
                        PendingEvent event = new PendingEvent();
                        // The stored data string goes into name, the row id into type, the stored
                        // date into timestamp and the retry count into flag. Callers must read the
                        // fields back in this mapping.
                        event.setName(content);
                        event.setType(id);
                        event.setTimestamp(date);
                        event.setFlag(count);
                        events.add(event);
                        i++;
                        if (i >= BATCH_LIMIT) {
                            break;
                        }
                    }
                }
                int size = events.size();
                // isFinish is true when nothing was accepted or the cursor ran past the last row.
                // With 30 eligible rows out of 30, moveToNext fails and the cursor ends after the
                // last row, giving true. With 150 eligible rows, the loop breaks at the 100th row,
                // giving false.
                boolean isFinish = false;
                if (size <= 0) {
                    isFinish = true;
                } else {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 122) + events.size());
                    if (cursor.isAfterLast()) {
                        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 176), HexDecryptUtils.decrypt(new byte[]{}, 215));
                        isFinish = true;
                    }
                }
                // i always equals events.size() here, because both grow together in the loop.
                return new QueryResult(i, events, isFinish);
            } catch (SQLiteBlobTooBigException sqlEx) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 182),
                        Base64DecryptUtils.decrypt(new byte[]{}, 54), sqlEx);
                // A blob too large for the cursor window would fail on every later read, so the
                // whole table is emptied and null is returned.
                clearAll();
            } catch (Exception e2) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 211), "", e2);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached after either exception, so callers must handle a null result.
            return null;
        }
    }

    /**
     * Static accessor that gives code outside this class the store's helper, and with it the
     * store's lock object.
     */
    public static DatabaseHelper getDatabaseHelper(EventStore eventStore) {
        return eventStore.helper;
    }

    /**
     * Static entry that reaches the private insertRecord, so the insert still runs under the
     * helper lock.
     */
    public static long insertEvent(EventStore eventStore, PendingEvent event) {
        return eventStore.insertRecord(event);
    }

    /**
     * The schema is version 1 and onUpgrade does nothing, so raising the version would open the
     * database without changing any table.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final int DB_VERSION = 1;
        private static final String CREATE_TABLE_SQL = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_KEY = null;
        public static final String COLUMN_STATE = null;
        public static final String COLUMN_COUNT = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_EXTRA = null;

        public DatabaseHelper(Context context) {
            super(context, Base64DecryptUtils.decrypt(new byte[]{}, 97), null, 1);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs one schema statement, only when the database file is first created.
            db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 126));
        }
    }
}
