/*
 * Deletes stored rows that match a selection bound to a cutoff of midnight seven days ago, then
 * sets the global paused flag from the number of events left. All work runs under the lock of the
 * store's database helper, so it serializes with any other code that locks the same helper. A
 * query first checks whether any rows match, and the delete reuses the same selection and
 * argument. Exceptions are logged and swallowed, and the cursor is closed in every case.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.db.Config;
import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

public class CleanupTask implements Runnable {
    public final EventStore store;

    public CleanupTask(final EventStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        // With no helper there is no database, so the task returns without touching the paused
        // flag.
        if (EventStore.getDbHelper(store) == null) {
            return;
        }
        synchronized (EventStore.getDbHelper(store)) {
            try {
                SQLiteDatabase db = EventStore.getDbHelper(store).getWritableDatabase();
                Calendar sevenDaysAgo = Calendar.getInstance();
                sevenDaysAgo.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so on day 3 of the year this sets day -4, which
                // resolves to late December of the previous year.
                sevenDaysAgo.set(Calendar.DAY_OF_YEAR, sevenDaysAgo.get(Calendar.DAY_OF_YEAR) - 7);
                // Zeroing hour, minute and second moves the cutoff to the start of that day;
                // milliseconds keep their current value.
                sevenDaysAgo.set(Calendar.HOUR_OF_DAY, 0);
                sevenDaysAgo.set(Calendar.MINUTE, 0);
                sevenDaysAgo.set(Calendar.SECOND, 0);
                long timeLine = sevenDaysAgo.getTimeInMillis();
                String selection = HexDecryptUtils.decrypt(new byte[]{}, 174);
                String[] selectionArgs = new String[]{Long.toString(timeLine)};
                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 246), new String[]{}, selection, selectionArgs, null, null, HexDecryptUtils.decrypt(new byte[]{}, 75));
                // The delete runs only when the query found at least one row.
                if (cursor.getCount() != 0) {
                    int count = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 3), selection, selectionArgs);
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{0x6C, 0x4F, 0x4B, 0x48, 0x36, 0x5A, 0x33, 0x51, 0x73, 0x64, 0x2B, 0x2B, 0x32, 0x62, 0x7A, 0x4F, 0x0A}, 209), HexDecryptUtils.decrypt(new byte[]{}, 5) + count);
                }
                // The count comes from the EventStore singleton rather than from the store passed
                // in.
                long totalNum = EventStore.getInstance().getCount();
                // A count of 0 sets paused, and a count of 5 clears it.
                boolean isPaused = totalNum == 0;
                Config.setPaused(isPaused);
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 145) + totalNum);
            } catch (Exception e) {
                Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 143) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
