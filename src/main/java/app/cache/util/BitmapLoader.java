/*
 * Decodes a raw resource into a Bitmap: it opens the resource stream, passes it to BitmapFactory
 * and closes the stream afterwards.
 */
package app.cache.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader {
    
    public static Bitmap decodeRawResource(Resources res, int id){
        Bitmap result = null;
        InputStream is = null;
        try {
            is = res.openRawResource(id,new TypedValue()); 
            result = BitmapFactory.decodeStream(is); 
        } catch (Exception e) {
        } finally{
            if(is != null){
                try{
                    is.close();
                }catch (IOException e){
                }
            }
        }
        // The result is null when opening or decoding throws, because the exception is swallowed;
        // the finally block still closes any stream that was opened.
        return result;
    }
}
