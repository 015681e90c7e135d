/*
 * Callable that reads the rows selected with one event id as the only selection argument and
 * builds an EventRecord from the first one. It returns null when nothing matches or reading fails.
 * call delegates to queryEvent, which opens the store's writable database, looks up the column
 * indexes by name and reads the first row. It then derives percent from the parsed params through
 * ConfigManager2.readPercent. The cursor is closed on every exit: normal return, caught Exception,
 * or rethrown Throwable.
 */
package com.xiaomi.onetrack.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class QueryEventTask implements Callable<EventRecord> {
    public final ConfigManager2 manager;
    public final String eventId;

    public QueryEventTask(ConfigManager2 manager, String eventId) {
        this.manager = manager;
        this.eventId = eventId;
    }

    @Override
    public EventRecord call() throws Exception {
        return queryEvent();
    }

    public EventRecord queryEvent() throws Exception {

        Cursor cursor = null;
        EventRecord entry;
        try {

            String selection = Base64DecryptUtils.decrypt(new byte[]{}, 75);
            String[] selectionArgs = {eventId};

            SQLiteDatabase db = ConfigManager2.getDbHelper(manager).getWritableDatabase();
            cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 241), null, selection, selectionArgs, null, null, null);
            int eventIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 254));
            int paramsIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 3));
            int typeIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 23));
            int timeIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 214));

            // Only the first matching row is read, and any further matches are ignored.
            if (cursor.moveToNext()) {
                entry = new EventRecord();
                entry.event = cursor.getString(eventIndex);
                String params = cursor.getString(paramsIndex);
                // A null or empty params column leaves entry.params null, so readPercent below
                // then receives null.
                if (!TextUtils.isEmpty(params)) {
                    entry.params = new JSONObject(params);
                }
                // This must follow the params parsing, because percent is derived from that JSON.
                entry.percent = ConfigManager2.readPercent(entry.params);
                entry.type = cursor.getString(typeIndex);
                entry.time = cursor.getLong(timeIndex);
            }else{
                entry = null;
            }

        } catch (Exception e) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 63), e.getMessage());
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 216));
                }
            }
            return null;
        } catch (Throwable t) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 232));
                }
            }
            throw t;
        }
        // Reached only when the try finished without throwing. A failure to close here is logged,
        // and entry is still returned.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                // Each outcome logs its own close failure
                if (entry != null) {
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 246));
                } else {
                    Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 7));
                }
            }
        }
        return entry;
    }
}
