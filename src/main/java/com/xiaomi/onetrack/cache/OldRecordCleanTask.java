/*
 * Deletes database rows older than a cut-off of local midnight seven days back, then pauses
 * SwitchManager when no events remain. All the work runs while holding the store's database helper
 * as a lock, so it cannot interleave with other code that synchronizes on that helper.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class OldRecordCleanTask implements Runnable {
    public final EventStore store;

    public OldRecordCleanTask(EventStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        synchronized (EventStore.getDbHelper(store)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getDbHelper(store).getWritableDatabase();
                // Cut-off: midnight seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Subtracting seven from DAY_OF_YEAR relies on Calendar's default lenient mode,
                // which rolls into the previous year: on day 3 the value -4 becomes a
                // late-December date.
                calendar.set(
                        Calendar.DAY_OF_YEAR,
                        calendar.get(Calendar.DAY_OF_YEAR) - 7
                );
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long oldTime = calendar.getTimeInMillis();
                String selection =
                        HexDecryptUtils.decrypt(new byte[]{}, 78);
                String[] args = {Long.toString(oldTime)};
                cursor =
                        db.query(
                                HexDecryptUtils.decrypt(new byte[]{}, 72),
                                new String[]{},
                                selection,
                                args,
                                null,
                                null,
                                HexDecryptUtils.decrypt(new byte[]{}, 244));
                // The delete reuses the same selection and cut-off argument, and runs only when
                // the query found at least one matching row.
                if (cursor.getCount() != 0) {
                    int count =
                            db.delete(HexDecryptUtils.decrypt(new byte[]{}, 13), selection, args);
                    Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 14),
                            Base64DecryptUtils.decrypt(new byte[]{}, 23) + count);
                }
                // The remaining count comes from EventStore.getInstance() rather than the store
                // passed in; zero pauses SwitchManager and any other count unpauses it.
                long left =
                        EventStore.getInstance().count();
                SwitchManager.setPaused(left == 0);
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 117),
                        Base64DecryptUtils.decrypt(new byte[]{}, 4) + left);
            } catch (Exception e) {
                // Failures are only logged as warnings; the finally block still closes the cursor
                // if the query opened one.
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 200),
                        HexDecryptUtils.decrypt(new byte[]{}, 179) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

}
