/*
 * Reads one string column from the first row of a content provider query. The URI and the column
 * name are both supplied by Dispatcher.lookup.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProviderReader {

    public final Context context;

    public ProviderReader(Context ctx) {
        context = ctx;
    }

    /**
     * Retrieves a value from a content provider
     *
     * @return string value from content provider, null if unavailable
     */
    public String queryValue() {
        Uri uri = Uri.parse((String) Dispatcher.lookup(16777217, 0, 0, "", new byte[]{}));
        // The query runs outside the try, so an exception from the resolver reaches the caller,
        // while failures that occur while reading the cursor are caught and give null.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        String value = null;
        try {
            // Only the first row is read; a null or empty cursor leaves value as null.
            if (cursor != null && cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex((String) Dispatcher.lookup(16777217, 0, 0, "", new byte[]{})));
            }
        } catch (Throwable e) {
            Dispatcher.lookup(16777217, 0, 0, "", new byte[]{});
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return value;
    }
}
