/*
 * Deletes event rows older than a cutoff at the start of the day seven days back, running as a
 * Runnable while holding the database helper's lock. It queries with the same selection and cutoff
 * first, deletes only when rows come back, and logs the delete count. In debug mode it also logs
 * the remaining event count. Exceptions are logged, not propagated, and the cursor is closed on
 * each path.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class CacheCleanupTask implements Runnable {
    public final EventDatabase database;

    public CacheCleanupTask(EventDatabase eventDatabase) {
        this.database = eventDatabase;
    }

    @Override
    public void run() {
        // Locking on the shared helper serializes this cleanup with any other code that
        // synchronizes on the same helper object.
        synchronized (EventDatabase.getDbHelper(this.database)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = EventDatabase.getDbHelper(this.database).getWritableDatabase();
                // Midnight seven days ago
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(System.currentTimeMillis());
                // The int fields are Calendar constants: 6 is DAY_OF_YEAR, 11 HOUR_OF_DAY, 12
                // MINUTE and 13 SECOND. Calendar is lenient by default, so on day 3 the value
                // becomes -4 and normalizes to a late-December day of the previous year.
                instance.set(6, instance.get(6) - 7);
                instance.set(11, 0);
                instance.set(12, 0);
                instance.set(13, 0);
                long timeInMillis = instance.getTimeInMillis();
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 105);
                // The cutoff is bound as a decimal string and reused unchanged for the delete, so
                // the query and the delete match the same rows.
                String[] selectionArgs = new String[]{Long.toString(timeInMillis)};
                cursor = writableDatabase.query(HexDecryptUtils.decrypt(new byte[]{}, 71), new String[0], selection, selectionArgs, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 225));
                // The query only gates the delete: an empty result skips both the delete and its
                // log line.
                if (cursor.getCount() != 0) {
                    int delete = writableDatabase.delete(HexDecryptUtils.decrypt(new byte[]{}, 229), selection, selectionArgs);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 210));
                    stringBuilder.append(delete);
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 78), stringBuilder.toString());
                }
                if (Logger2.debugEnabled) {
                    String tag = HexDecryptUtils.decrypt(new byte[]{}, 7);
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(Base64DecryptUtils.decrypt(new byte[]{}, 208));
                    stringBuilder2.append(this.database.getEventCount());
                    Logger2.log(tag, stringBuilder2.toString());
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 13) + e);
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
    }
}
