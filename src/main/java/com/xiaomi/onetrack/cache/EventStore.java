/*
 * Stores events in a local SQLite table, reads them back in bounded pages for upload, and deletes
 * them by row id once they have been handled. A lazily created singleton owns a single DbHelper.
 * Its constructor schedules a CleanupTask one second later and registers a shared broadcast
 * receiver. insert and deleteByIds both lock on the DbHelper, so their writes and deletes never
 * interleave. Both also set Config's paused flag: a successful insert clears it, and a delete sets
 * it when the table count reaches zero. Event properties are stored as blobs produced by encrypt
 * and read back through decrypt, which derive the same key string from ByteCodec.getKeyBytes.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.db.Config;
import com.xiaomi.onetrack.event.ActionReceiver;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.security.CipherUtils;
import com.xiaomi.onetrack.security.ByteCodec;
import com.xiaomi.onetrack.security.HashUtils;
import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventStore {
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 45);
    private static final String LABEL = Base64DecryptUtils.decrypt(new byte[]{}, 139);
    /**
     * insert drops an event whose encrypted properties are longer than 204800 bytes instead of
     * storing it.
     */
    private static final int MAX_BLOB_SIZE = 204800;
    /**
     * loadPage stops adding rows once the summed character length of the decrypted JSON strings
     * reaches this value; the row that crosses the limit is still kept in the page.
     */
    private static final int MAX_TOTAL_SIZE = 307200;
    /**
     * Passed to the query as its row limit, and compared with the number of rows read to decide
     * the continuation flag of a page.
     */
    private static final int PAGE_SIZE = 300;
    private static final int MAX_PAGE_COUNT = 300;
    private static final int MAX_AGE_DAYS = 7;
    /**
     * A single receiver instance is shared by every registration made through registerReceiver.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();
    /**
     * Assigned only inside init, under the class lock.
     */
    private static EventStore instance;
    private DbHelper dbHelper;

    private static final boolean DEBUG = false;

    /**
     * Takes its context from AppContext.getContext rather than from the context given to init. The
     * cleanup is only posted here, so it runs after construction has finished.
     */
    private EventStore() {
        Context appContext = AppContext.getContext();
        dbHelper = new DbHelper(appContext);

        schedule();
        registerReceiver(appContext);
    }

    /**
     * Static accessor that lets helper tasks holding a store reach its private DbHelper.
     */
    public static DbHelper getDbHelper(EventStore eventStore) {
        return eventStore.dbHelper;
    }

    /**
     * Registers the shared receiver for two broadcast actions.
     */
    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 145));
        intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 160));

        // Called from the constructor, so registration happens each time a store is built.
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Deletes all rows of the table.
     */
    private void clear() {
        // Removes every stored event, including ones not yet uploaded; loadPage uses it when a row
        // is too large to read. Errors are printed and swallowed.
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 47), null, null);
            Logger.i(Base64DecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 107));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the number of stored rows, or 0 on failure.
     */
    public long getCount() {
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // queryNumEntries runs a row count over the whole table without loading any rows.
            return DatabaseUtils.queryNumEntries(db, HexDecryptUtils.decrypt(new byte[]{}, 246));
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 69), Base64DecryptUtils.decrypt(new byte[]{}, 9) + e.getMessage());
            return 0;
        }
    }

    /**
     * Inserts the event through the given store.
     */
    public static void insertEvent(EventStore eventStore, EventData eventData) {
        // Static bridge so that tasks posted elsewhere can reach the private insert method.
        eventStore.insert(eventData);
    }

    /**
     * Creation is delegated to init, which checks the field again under the class lock.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            EventStore.init(AppContext.getApplicationContext());
        }
        return instance;
    }

    /**
     * Inserts an event into the database; invalid or oversized events are skipped.
     */
    private void insert(EventData eventData) {
        // Uses the same lock as deleteByIds, so an insert cannot run while a batch delete is
        // building or running.
        synchronized (dbHelper) {
            // Invalid events are logged with their type and dropped before the database is opened.
            if (!eventData.isValid()) {
                Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 97) + eventData.getEventType());
                return;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put(Base64DecryptUtils.decrypt(new byte[]{}, 152), eventData.getEventName());
            cv.put(HexDecryptUtils.decrypt(new byte[]{}, 73), eventData.getEventId());
            cv.put(Base64DecryptUtils.decrypt(new byte[]{}, 210), eventData.getEventType());
            cv.put(Base64DecryptUtils.decrypt(new byte[]{}, 160), eventData.getPriority());
            // Records the time of insertion, not any time carried by the event itself.
            cv.put(Base64DecryptUtils.decrypt(new byte[]{}, 20), System.currentTimeMillis());
            // The size check is applied to the encrypted bytes, not the raw JSON; for example, a
            // 250000-byte ciphertext is logged and the method returns without inserting anything.
            byte[] encryptedData = encrypt(eventData.getProperties().toString());
            if (encryptedData.length > MAX_BLOB_SIZE) {
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 172));
                return;
            }
            cv.put(Base64DecryptUtils.decrypt(new byte[]{}, 163), encryptedData);

            // SQLiteDatabase.insert reports failure by returning -1 instead of throwing, which is
            // why the id is tested below.
            long rowid = db.insert(HexDecryptUtils.decrypt(new byte[]{}, 246), null, cv);
            Logger.i(Base64DecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 17) + rowid);
            if (rowid != -1) {
                if (Logger.DEBUG) Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 118), Base64DecryptUtils.decrypt(new byte[]{}, 155) + getCount());
                final long curTimestamp = System.currentTimeMillis();
                // For one particular event type, the insertion time is also saved through
                // AppUtil.saveTimestamp.
                if (HexDecryptUtils.decrypt(new byte[]{}, 5).equals(eventData.getEventType())) {
                    AppUtil.saveTimestamp(curTimestamp);
                }
                // Clears the paused flag once a row has been stored; deleteByIds sets it again
                // after the table becomes empty.
                Config.setPaused(false);
            }
        }
    }

    /**
     * Double-checked creation: the unsynchronized test skips locking once the store exists, and
     * the locked test stops two racing callers from each building a store.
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
     * The lock only guards the post; the event is handled later, when TaskHandler runs the
     * UploadTask built around this store.
     */
    public synchronized void enqueue(final EventData eventData) {
        TaskHandler.post(new UploadTask(this, eventData));
    }

    /**
     * Loads one page of stored events. Returns null when nothing was read, when the
     * first row's state is above the given one, or on error.
     */
    public QueryResult loadPage(int syncState) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Reads at most PAGE_SIZE rows, in the order given by the orderBy argument.
            cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 66), null, null, null, null, null, HexDecryptUtils.decrypt(new byte[]{}, 35), String.valueOf(PAGE_SIZE));

            int colIdIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 78));
            int colTypeIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 105));
            cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 229));
            cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 173));
            int colSizeIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 14));
            int colBlobIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 157));
            int colFlagIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 201));
            String jsonStr;
            JSONArray eventDataArray = new JSONArray();
            JSONObject obj;
            ArrayList<Long> eventIdList = new ArrayList<Long>();
            int totalSize = 0;
            long eventId;
            byte[] content;
            int count = 0, state;
            boolean proceed = true;
            while (cursor.moveToNext()) {
                eventId = cursor.getLong(colIdIndex);
                cursor.getLong(colFlagIndex);
                cursor.getString(colTypeIndex);
                content = cursor.getBlob(colBlobIndex);
                jsonStr = content != null ? decrypt(content) : null;
                // only the first row's state is checked against the requested one
                if (proceed) {
                    // Example: with syncState 2, a first row holding 3 returns null with nothing
                    // loaded, while a first row holding 1 clears proceed, so later rows are taken
                    // without being checked.
                    state = cursor.getInt(colSizeIndex);
                    if (state <= syncState) {
                        proceed = false;
                    } else {
                        Logger.i(Base64DecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 208) + syncState + Base64DecryptUtils.decrypt(new byte[]{}, 237) + state);
                        return null;
                    }
                }
                // A row whose content cannot be parsed throws out to the outer catch, so the whole
                // page is discarded and null is returned.
                obj = new JSONObject(jsonStr);
                try {
                    eventDataArray.put(obj);
                    eventIdList.add(eventId);
                    ++count;
                } catch (Exception e) {
                    Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 234), e);
                }
                // Example: rows of 100000 characters give totals of 100000, 200000 and 300000, all
                // under the limit; the fourth row brings the total to 400000, so the loop stops
                // with four rows in the page.
                totalSize += jsonStr.length();
                if (totalSize >= MAX_TOTAL_SIZE) {
                    Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 208) + totalSize);
                    break;
                }
            }

            // The continuation flag is recomputed here. If the loop ran off the end, a page that
            // reached exactly PAGE_SIZE rows gives false and any shorter page gives true. After a
            // size-limit break the cursor still sits on the last row added, so that row's value
            // decides the flag.
            if (eventIdList.size() > 0) {
                if (cursor.isAfterLast()) {
                    if (count == PAGE_SIZE) {
                        proceed = false;
                        Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 27));
                    } else {
                        proceed = true;
                        Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 71));
                    }
                } else {
                    state = cursor.getInt(colSizeIndex);
                    if (state > syncState) {
                        proceed = true;
                    } else {
                        proceed = false;
                    }
                }
                // Carries the events as a JSON array, the count, the row ids to pass to
                // deleteByIds later, and the continuation flag.
                return new QueryResult(eventDataArray, count, eventIdList, proceed);
            }
        } catch (SQLiteBlobTooBigException e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 241), e);
            clear();
        } catch (Exception e) {
            Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 199), "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when no row was collected or when any exception other than the early return
        // occurred.
        return null;
    }

    /**
     * Posts a CleanupTask that runs 1000 ms later; the constructor calls this once for each store
     * it builds.
     */
    public void schedule() {
        TaskHandler.postDelayed(new CleanupTask(this), 1000);
    }

    /**
     * Returns the number of deleted rows, or 0 for null or empty input or on failure. The where
     * clause lists every id after the first behind a separator. The builder's capacity is
     * estimated from the digit count of the first id; for example, ids 12 and 345 give 2 × (2 + 1)
     * + 16 = 22.
     */
    public int deleteByIds(ArrayList<Long> eventIdList) {
        synchronized (dbHelper) {
            if (eventIdList == null || eventIdList.size() == 0) {
                return 0;
            }

            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                StringBuilder whereBuilder = new StringBuilder(eventIdList.size() * (Long.toString(eventIdList.get(0)).length() + 1) + 16);
                whereBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 254));
                whereBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 89));
                whereBuilder.append(eventIdList.get(0));

                for (int i = 1, size = eventIdList.size(); i < size; i++) {
                    whereBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 221));
                    whereBuilder.append(eventIdList.get(i));
                }

                whereBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 27));
                int affected = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 91), whereBuilder.toString(), null);
                Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 75) + affected);
                // The count is read through the singleton, and the paused flag becomes true only
                // when no rows remain.
                long count = getInstance().getCount();
                Config.setPaused(count == 0);
                Logger.i(HexDecryptUtils.decrypt(new byte[]{103, 17, 116, 26, 110, 35, 66, 44, 77, 42, 79, 61}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 82) + count);
                return affected;
            } catch (Exception e) {
                // Failures are logged and end in the 0 return below, so callers cannot tell them
                // apart from a delete that removed nothing.
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 171) + e);
            }
            return 0;
        }
    }

    /**
     * Both the text and the hex key string are turned into bytes with the platform default
     * charset. decrypt derives the key the same way, so data round-trips only with the same key
     * bytes and charset.
     */
    public static byte[] encrypt(String source) {
        String hexStr = HashUtils.toHexString(ByteCodec.getKeyBytes(), true);
        return CipherUtils.encryptBytes(source.getBytes(), hexStr.getBytes());
    }

    public static String decrypt(byte[] data) {
        byte[] bytes = CipherUtils.decryptBytes(data, HashUtils.toHexString(ByteCodec.getKeyBytes(), true).getBytes());
        // Decodes with the default charset, reversing the getBytes call in encrypt on the same
        // device.
        return new String(bytes);
    }

    /**
     * Opens the single database, at version 1, and creates its table in onCreate from a stored
     * statement.
     */
    public static class DbHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;
        private static final String CREATE_SQL = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_RETRY = null;

        public DbHelper(Context context) {
            // The cursor factory is null, so the framework's default cursor is used.
            super(context, Base64DecryptUtils.decrypt(new byte[]{}, 94), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 231));
        }

        /**
         * With an empty body, raising DATABASE_VERSION would leave existing tables exactly as they
         * are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
