/*
 * SQLiteOpenHelper for the event database. It passes a database name and version 1 to the
 * framework. The framework calls onCreate once, when the file is first made, to run the
 * table-creation statement and log it.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class EventDbHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_APP_ID = null;
    public static final String COLUMN_EVENT_NAME = null;
    public static final String COLUMN_COUNT = null;
    public static final String COLUMN_TIMESTAMP = null;
    public static final String COLUMN_DAY = null;
    public static final String COLUMN_DATA = null;
    private static final String CREATE_TABLE_SQL = null;
    /**
     * SQLiteOpenHelper calls onUpgrade only when this number is higher than the version stored in
     * the file.
     */
    private static final int DATABASE_VERSION = 1;

    public EventDbHelper(Context context) {
        super(context, Base64DecryptUtils.decrypt(new byte[]{}, 68), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when no database file exists yet, so a changed statement here does not
        // alter an existing table.
        db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 219));
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 3));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
