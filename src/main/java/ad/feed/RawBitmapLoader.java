/*
 * Decodes a raw resource into a Bitmap and always tries to close the stream.
 */
package ad.feed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

public final class RawBitmapLoader {
    public static Bitmap load(Resources resources, int resId) {
        InputStream in = null;
        Bitmap bitmap = null;
        // Returns null when the resource is missing or cannot be decoded, because any Exception is
        // swallowed. Errors such as OutOfMemoryError close the stream and are rethrown.
        try {
            in = resources.openRawResource(resId, new TypedValue());
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception ignored) {
        } catch (Throwable error) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            throw error;
        }
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        return bitmap;
    }
}
