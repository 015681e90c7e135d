/*
 * Looks up one cached row by key in a table of ConfigManager2's database and turns it into a
 * CacheRecord. It returns null when no row matches or the read fails. It implements Callable so
 * the lookup can be handed to an executor, and call simply delegates to query. The cursor is
 * closed on every exit path, and a failure to close is logged rather than thrown.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class CacheQueryTask implements Callable {
    /**
     * Source of the database helper, reached through ConfigManager2.getDbHelper.
     */
    public final ConfigManager2 helper;
    /**
     * Bound as the single selection argument of the query.
     */
    public final String key;

    public CacheQueryTask(ConfigManager2 helper, String key) {
        this.helper = helper;
        this.key = key;
    }

    public CacheRecord query() throws Exception {
        Cursor cursor = null;
        try {
            try {
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 40);
                // The key is passed as a bound argument rather than spliced into the selection
                // text, so any characters in it are treated as a value.
                cursor = ConfigManager2.getDbHelper(helper).getWritableDatabase().query(Base64DecryptUtils.decrypt(new byte[]{}, 136), null, selection, new String[]{key}, null, null, null);
                // Column indexes are resolved once before moving the cursor; getColumnIndex
                // returns -1 for a column the result lacks.
                int keyIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 250));
                int flagsColumnIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 221));
                int dataColumnIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 140));
                int timeColumnIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 76));
                // Only the first matching row is read; with no match the cursor is closed and null
                // returned.
                if (!cursor.moveToNext()) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                            return null;
                        } catch (Exception e) {
                            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 250));
                            return null;
                        }
                    }
                    return null;
                }
                CacheRecord cacheRecord = new CacheRecord();
                cacheRecord.key = cursor.getString(keyIndex);
                String extraText = cursor.getString(flagsColumnIndex);
                // extras stays null when the column is null or empty, so parsePercent may receive
                // null.
                if (!TextUtils.isEmpty(extraText)) {
                    // Malformed JSON throws here and is caught below, so the whole lookup yields
                    // null instead of a partial record.
                    cacheRecord.extras = new JSONObject(extraText);
                }
                // flags is not read from its own column; it is derived from the parsed extras.
                cacheRecord.flags = ConfigManager2.parsePercent(cacheRecord.extras);
                cacheRecord.data = cursor.getString(dataColumnIndex);
                cacheRecord.timestamp = cursor.getLong(timeColumnIndex);
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e2) {
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 93));
                    }
                }
                return cacheRecord;
            } catch (Exception e3) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 75), e3.getMessage());
                if (cursor != null) {
                    try {
                        cursor.close();
                        return null;
                    } catch (Exception e4) {
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 48));
                        return null;
                    }
                }
                return null;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e5) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 102));
                }
            }
            throw th;
        }
    }

    /**
     * Callable entry point; yields the record or null.
     */
    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        return query();
    }
}
