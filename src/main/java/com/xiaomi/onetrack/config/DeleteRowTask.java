/*
 * Runnable that deletes matching rows from a table in the owner's database, binding rowId as the
 * single selection argument. Any exception is printed and swallowed, so a failed delete leaves the
 * rows in place without telling the caller.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeleteRowTask implements Runnable {
    public final ConfigManager2 owner;
    public final String rowId;

    public DeleteRowTask(ConfigManager2 configManager2, String str) {
        this.owner = configManager2;
        this.rowId = str;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase database = ConfigManager2.getDbHelper(this.owner).getWritableDatabase();
            String whereClause = Base64DecryptUtils.decrypt(new byte[]{}, 116);
            // rowId is passed as a bound argument, so the where clause must hold exactly one
            // placeholder for it.
            database.delete(HexDecryptUtils.decrypt(new byte[]{}, 28), whereClause, new String[]{this.rowId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
