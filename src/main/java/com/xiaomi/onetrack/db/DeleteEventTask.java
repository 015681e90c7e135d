/*
 * Runnable that deletes the rows matching one event id from the writable database of the store's
 * helper. The id goes in as a bound selection argument, not as part of the SQL text.
 */
package com.xiaomi.onetrack.db;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeleteEventTask implements Runnable {

    public final ConfigManager2 store;
    public final String eventId;

    public DeleteEventTask(ConfigManager2 store, String eventId) {
        this.store = store;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        try {

            SQLiteDatabase db = ConfigManager2.getDbHelper(store).getWritableDatabase();
            String str = Base64DecryptUtils.decrypt(new byte[]{}, 143);
            String[] strArr = {eventId};
            db.delete(HexDecryptUtils.decrypt(new byte[]{}, 191), str, strArr);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
