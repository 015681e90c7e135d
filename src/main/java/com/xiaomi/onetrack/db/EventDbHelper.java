/*
 * SQLiteOpenHelper for the event database. The framework calls onCreate once, when the database
 * file is first created, and it runs the table-creation statement there. It calls onUpgrade when
 * the version given to the constructor is higher than the one stored in an existing file.
 */
package com.xiaomi.onetrack.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class EventDbHelper extends SQLiteOpenHelper {

    public static final  String TABLE_EVENTS = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_EVENT = null;
    public static final String COLUMN_PARAMS = null;
    public static final String COLUMN_TIME = null;
    public static final String COLUMN_TYPE = null;
    public static final String COLUMN_PRIORITY = null;
    public static final String COLUMN_EXTRA = null;
    private static final String CREATE_TABLE_SQL = null;
    
    /**
     * Raising this makes existing databases go through onUpgrade, not onCreate, so a new schema
     * would have to be applied there.
     */
    private static final int DB_VERSION = 1;

    public EventDbHelper(Context context) {
        super(context, Base64DecryptUtils.decrypt(new byte[]{}, 136), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 51));
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 24));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
