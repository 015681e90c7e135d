/*
 * Deletes stored event rows older than a cutoff from the database behind an EventStore. The whole
 * run holds the lock on the store's database helper, so other code that synchronizes on that
 * helper cannot interleave with it. It computes the cutoff, queries with a where clause bound to
 * that cutoff, and deletes only when the query returned rows. Any exception is logged and
 * swallowed, and the cursor is closed in finally.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

public class ExpiredEventCleaner implements Runnable {
    public final EventStore storage;

    public ExpiredEventCleaner(EventStore storage) {
        this.storage = storage;
    }

    @Override
    public void run() {
        // With no database helper there is nothing to clean, so the run returns before taking any
        // lock.
        if (EventStore.getDatabaseHelper(this.storage) == null) {
            return;
        }
        synchronized (EventStore.getDatabaseHelper(this.storage)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = EventStore.getDatabaseHelper(this.storage).getWritableDatabase();
                // Cutoff: midnight seven days ago
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so a day-of-year below 1 rolls back into the
                // previous year; for example, day 3 minus 7 gives day -4, which becomes late
                // December.
                instance.set(Calendar.DAY_OF_YEAR, instance.get(Calendar.DAY_OF_YEAR) - 7);
                instance.set(Calendar.HOUR_OF_DAY, 0);
                instance.set(Calendar.MINUTE, 0);
                instance.set(Calendar.SECOND, 0);
                long timeInMillis = instance.getTimeInMillis();
                String decrypt = Base64DecryptUtils.decrypt(new byte[0], 173);
                // The query and the delete reuse the same selection and its single argument, so
                // the count check and the delete cover the same rows while the lock is held.
                String[] strArr = {Long.toString(timeInMillis)};
                cursor = writableDatabase.query(HexDecryptUtils.decrypt(new byte[0], 195), new String[0], decrypt, strArr, null, null, HexDecryptUtils.decrypt(new byte[0], 69));
                // The row count serves only as a gate: with zero matches no delete is issued and
                // nothing is logged.
                if (cursor.getCount() != 0) {
                    int delete = writableDatabase.delete(Base64DecryptUtils.decrypt(new byte[0], 15), decrypt, strArr);
                    Logger.i(Base64DecryptUtils.decrypt(new byte[0], 42), Base64DecryptUtils.decrypt(new byte[0], 212) + delete);
                }
                if (Logger.DEBUG) {
                    // Only in debug builds, the number of events still stored is logged after
                    // cleaning.
                    Logger.i(HexDecryptUtils.decrypt(new byte[0], 33), HexDecryptUtils.decrypt(new byte[0], 83) + this.storage.getEventCount());
                }
            } catch (Exception e) {
                // Any failure is logged at debug level and run still returns normally.
                Logger.d(HexDecryptUtils.decrypt(new byte[0], 106), Base64DecryptUtils.decrypt(new byte[0], 168) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
