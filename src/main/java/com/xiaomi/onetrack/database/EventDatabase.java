/*
 * Keeps event records in a single SQLite table behind one shared EventDatabase instance, created
 * on first use by init or getInstance. New events are handed to a background executor, validated,
 * and inserted. queryEvents reads rows back in batches of up to 100, keeping only rows whose retry
 * is due by priority and age. Callers then act on rows by id: markSent rewrites each row inside
 * one transaction, deleteByIds removes them, and deleteExhausted prunes rows matching the value 4.
 * Every method that reads or writes rows locks on dbHelper, so these calls never overlap within
 * one instance.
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
import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.database.event.EventRecord;
import com.xiaomi.onetrack.scheduler.QueryResult;
import com.xiaomi.onetrack.database.worker.BackgroundExecutor;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.event.EventData;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class EventDatabase {
    private static final String UNUSED_TAG = null;
    private static final int RETENTION_DAYS = 7;
    private static final String UNUSED_STRING = null;
    private static final int MAX_DB_SIZE = 204800;
    private static final int MAX_RETRY_COUNT = 4;
    /**
     * Same value as the batch limit written as a literal in queryEvents.
     */
    private static final int MAX_QUERY_COUNT = 100;
    private static EventDatabase instance = null;
    private static final int RETRY_WINDOW = 300;
    /**
     * Opens the database and is also the lock object for every synchronized block in this class,
     * so the row-reading and row-writing methods run one at a time.
     */
    private final DatabaseHelper dbHelper;

    /**
     * Creates the schema when the database file is first made; onCreate runs its single statement
     * only then. DATABASE_VERSION is 1 and onUpgrade is empty, so raising the version would leave
     * existing tables unchanged.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COLUMN_CATEGORY = null;
        public static final String COLUMN_CHANNEL = null;
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_PACKAGE_NAME = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_RETRY_COUNT = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_TYPE = null;
        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = null;

        public DatabaseHelper(Context context) {
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 100), null, 1);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 145));
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        }
    }

    /**
     * Static entry point that lets code outside the class run the private insertEvent on a given
     * instance, returning its row id or -1.
     */
    public static long insertEventStatic(EventDatabase eventDatabase, EventRecord eventRecord) {
        return eventDatabase.insertEvent(eventRecord);
    }

    /**
     * A delete with a null where clause removes every row in the table. Its only caller is
     * queryEvents, after a row too large for the cursor window, so later queries do not fail on
     * the same row again. Failures are printed and otherwise ignored.
     */
    private void clearTable() {
        try {
            this.dbHelper.getWritableDatabase().delete(Base64DecryptUtils.decrypt(new byte[]{}, 125), null, null);
            Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 238));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null instead of a result on any exception, so callers must check for null.
     */
    public QueryResult queryEvents() {
        synchronized (this.dbHelper) {
            Cursor cursor = null;
            try {
                // Reads every column of every row, sorted by the order clause passed as the last
                // argument. Rows are not filtered in SQL; isRetryDue filters them below.
                cursor = this.dbHelper.getReadableDatabase().query(HexDecryptUtils.decrypt(new byte[]{}, 115), null, null, null, null, null, HexDecryptUtils.decrypt(new byte[]{}, 23));
                int columnIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 40));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 146));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 180));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 117));
                int columnIndex5 = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 220));
                int columnIndex6 = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 176));
                int columnIndex7 = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 227));
                ArrayList records = new ArrayList();
                long currentTimeMillis = System.currentTimeMillis();
                int i = 0;
                // Rows that are not due are skipped and do not count toward the limit. The loop
                // ends at the table end or once 100 due rows are collected. Only type, package
                // name, timestamp and priority are copied into each record.
                while (cursor.moveToNext()) {
                    int priority = cursor.getInt(columnIndex7);
                    long timestamp = cursor.getLong(columnIndex5);
                    if (isRetryDue(currentTimeMillis, timestamp, priority)) {
                        int type = cursor.getInt(columnIndex);
                        String string = cursor.getString(columnIndex6);
                        EventRecord eventRecord = new EventRecord();
                        eventRecord.setPackageName(string);
                        eventRecord.setType(type);
                        eventRecord.setTimestamp(timestamp);
                        eventRecord.setPriority(priority);
                        records.add(eventRecord);
                        i++;
                        if (i >= 100) {
                            break;
                        }
                    }
                }
                boolean reachedEnd;
                // reachedEnd is true when nothing was collected or the cursor ran past the last
                // row. After a break at the hundredth record, the cursor still sits on that row,
                // so isAfterLast is false and reachedEnd is false even if no rows follow.
                if (records.size() > 0) {
                    Logger2.i(Base64DecryptUtils.decrypt(new byte[]{102, 66, 104, 86, 79, 108, 81, 57, 83, 83, 90, 85, 71, 88, 103, 87, 100, 120, 66, 49, 66, 119, 61, 61, 10}, 61), HexDecryptUtils.decrypt(new byte[]{}, 4) + records.size());
                    if (!cursor.isAfterLast()) {
                        reachedEnd = false;
                    } else {
                        Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 121));
                        reachedEnd = true;
                    }
                } else {
                    reachedEnd = true;
                }
                // The count i always equals records.size(), since both grow together.
                return new QueryResult(i, records, reachedEnd);
            } catch (SQLiteBlobTooBigException e) {
                Logger2.w(Base64DecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 243), e);
                clearTable();
                return null;
            } catch (Exception e) {
                Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 131), "", e);
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Posts a CacheCleanupTask bound to this instance to the background executor. The constructor
     * calls this, so each new instance schedules one task.
     */
    public void initialize() {
        BackgroundExecutor.post(new CacheCleanupTask(this));
    }

    /**
     * Private, so instances come only through init, which builds the helper from AppContext.get()
     * rather than from its own context argument.
     */
    private EventDatabase() {
        this.dbHelper = new DatabaseHelper(AppContext.get());
        initialize();
    }

    /**
     * Counts matching rows first and deletes only when the count is nonzero, so an empty match
     * skips the write.
     */
    public void deleteExhausted() {
        synchronized (this.dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 40);
                // The single bound argument is 4, the same priority at which isRetryDue stops
                // returning true.
                String[] selectionArgs = {Long.toString(4L)};
                cursor = writableDatabase.query(Base64DecryptUtils.decrypt(new byte[]{}, 34), new String[0], selection, selectionArgs, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 198));
                if (cursor.getCount() != 0) {
                    int delete = writableDatabase.delete(Base64DecryptUtils.decrypt(new byte[]{}, 137), selection, selectionArgs);
                    Logger2.i(Base64DecryptUtils.decrypt(new byte[]{78, 108, 73, 102, 99, 66, 53, 51, 65, 50, 119, 101, 85, 122, 74, 99, 80, 86, 111, 47, 84, 81, 61, 61, 10}, 119), HexDecryptUtils.decrypt(new byte[]{}, 219) + delete);
                }
                if (Logger2.DEBUG) {
                    Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 60) + getEventCount());
                }
            } catch (Exception e) {
                Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 241) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Counts all rows with DatabaseUtils.queryNumEntries. It takes no lock itself; inside this
     * class it is called only for debug logging from code already holding the dbHelper lock.
     */
    public long getEventCount() {
        return DatabaseUtils.queryNumEntries(this.dbHelper.getReadableDatabase(), Base64DecryptUtils.decrypt(new byte[]{}, 12));
    }

    public static DatabaseHelper getDbHelper(EventDatabase eventDatabase) {
        return eventDatabase.dbHelper;
    }

    /**
     * Creates the instance through init on first call, then returns the shared instance.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppContext.get());
        }
        return instance;
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check under the class lock stops two threads from each building one.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }

    /**
     * The insert runs later on the background executor, not on the caller's thread. If posting
     * throws, the event is dropped and only the message is logged.
     */
    public void processAsync(EventData eventData) {
        try {
            BackgroundExecutor.post(new InsertEventTask(this, eventData));
        } catch (Throwable th) {
            Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 33) + th.getMessage());
        }
    }

    /**
     * Returns the new row id, or -1 when the record fails isValid or any Throwable occurs.
     * SQLiteDatabase.insert itself also returns -1 when the insert fails.
     */
    private long insertEvent(EventRecord eventRecord) {
        long insert;
        synchronized (this.dbHelper) {
            try {
                if (!eventRecord.isValid()) {
                    Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 112) + eventRecord.getContent());
                    return -1L;
                }
                SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                // Five values are written. Priority is not put here, so a new row takes whatever
                // default the schema gives that column.
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 175), eventRecord.getType());
                contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 206), eventRecord.getPackageName());
                contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 51), eventRecord.getContent());
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 254), Long.valueOf(eventRecord.getTimestamp()));
                contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 71), eventRecord.getChannel());
                insert = writableDatabase.insert(Base64DecryptUtils.decrypt(new byte[]{}, 121), null, contentValues);
                Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 25) + insert);
                if (Logger2.DEBUG) {
                    Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 112) + getEventCount());
                }
            } catch (Throwable th) {
                Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 19) + th.getMessage());
                return -1L;
            }
        }
        return insert;
    }

    /**
     * Returns the number of deleted rows. It returns 0 for a null or empty list, without opening
     * the database, and 0 on any exception.
     */
    public int deleteByIds(ArrayList<Integer> arrayList) {
        synchronized (this.dbHelper) {
            if (arrayList == null) {
                return 0;
            }
            if (arrayList.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
                // Sizes the builder from the first id's digit count plus one separator, times the
                // list size, plus 16 for the fixed text. For ids 7, 12 and 345 that is (1+1)*3+16
                // = 22 characters; the builder grows if longer ids follow.
                StringBuilder sb = new StringBuilder((Long.toString(arrayList.get(0).intValue()).length() + 1) * arrayList.size() + 16);
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 116));
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 236));
                // Ids are written straight into the where clause and no selection arguments are
                // bound, so the first id goes in first and each later id follows a separator. The
                // closing text is appended after the loop.
                sb.append(arrayList.get(0));
                int size = arrayList.size();
                for (int i = 1; i < size; i++) {
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 244));
                    sb.append(arrayList.get(i));
                }
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 245));
                int delete = writableDatabase.delete(Base64DecryptUtils.decrypt(new byte[]{}, 219), sb.toString(), null);
                Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 240), HexDecryptUtils.decrypt(new byte[]{}, 77) + delete);
                if (Logger2.DEBUG) {
                    Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 54) + getEventCount());
                }
                return delete;
            } catch (Exception e) {
                Logger2.w(HexDecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 135) + e);
                return 0;
            }
        }
    }

    /**
     * Runs one formatted UPDATE-style statement per id inside a single transaction, so either
     * every id is applied or none is.
     */
    public void markSent(ArrayList<Integer> arrayList) {
        synchronized (this.dbHelper) {
            try {
                if (arrayList != null && arrayList.size() > 0) {
                    HexDecryptUtils.decrypt(new byte[]{}, 151);
                    SQLiteDatabase database = null;
                    try {
                        try {
                            database = this.dbHelper.getWritableDatabase();
                            // Every statement between beginTransaction and
                            // setTransactionSuccessful is held until endTransaction. Without the
                            // success mark, endTransaction rolls all of them back.
                            database.beginTransaction();
                            for (Integer id : arrayList) {
                                int intValue = id;
                                database.execSQL(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 222), Integer.valueOf(intValue)));
                            }
                            database.setTransactionSuccessful();
                        } catch (Exception e2) {
                            // When any statement fails, setTransactionSuccessful was never
                            // reached, so endTransaction below undoes every earlier update in this
                            // call. The method then returns.
                            Logger2.w(HexDecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 149) + e2.getMessage());
                            if (database != null) {
                                try {
                                    database.endTransaction();
                                    database.close();
                                } catch (Exception e3) {
                                    Logger2.w(HexDecryptUtils.decrypt(new byte[]{-113, -21, -90, -55, -89, -50, -70, -43, -89, -22, -117, -27, -124, -29, -122, -12}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 113) + e3.getMessage());
                                }
                            }
                            return;
                        }
                    } catch (Throwable th) {
                        if (database != null) {
                            try {
                                database.endTransaction();
                                database.close();
                            } catch (Exception e4) {
                                Logger2.w(Base64DecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 139) + e4.getMessage());
                            }
                        }
                        // Rethrown after cleanup; the outer catch receives it and logs the
                        // message, so callers never see it.
                        throw th;
                    }
                    try {
                        // Commits, because setTransactionSuccessful ran. close() then closes the
                        // helper's database, and the next getWritableDatabase call reopens it.
                        database.endTransaction();
                        database.close();
                    } catch (Exception e) {
                        Logger2.w(HexDecryptUtils.decrypt(new byte[]{112, 20, 89, 54, 88, 49, 69, 42, 88, 21, 116, 26, 123, 28, 121, 11}, 49), HexDecryptUtils.decrypt(new byte[]{}, 198) + e.getMessage());
                    }
                }
            } catch (Throwable th2) {
                Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 232) + th2.getMessage());
            }
        }
    }

    /**
     * Rows with priority 0 or below are always due, and rows at 4 or above never are. For
     * priorities 1 to 3, the row is due once the time since its timestamp reaches the interval
     * that SwitchManager gives for priority minus one. For example, priority 2 uses interval index
     * 1. Math.abs also treats a timestamp in the future as elapsed time.
     */
    public boolean isRetryDue(long now, long timestamp, int priority) {
        if (priority <= 0) {
            return true;
        }
        if (priority >= 4) {
            return false;
        }
        // Due once the interval configured for the previous attempt has passed
        return Math.abs(now - timestamp) >= SwitchManager.getIntervalMillis(priority - 1);
    }
}
