/*
 * Looks up a dimension resource by a fixed name, type and package and returns its size in pixels.
 */
package app.cache.util;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 按资源名获取尺寸的像素值, 找不到时返回0
 */
public class DimenUtils {
    public static int getDimenPixelSize(Context context) {
        int identifier = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{
        }, 16), HexDecryptUtils.decrypt(new byte[]{
        }, 49), Base64DecryptUtils.decrypt(new byte[]{
        }, 79));
        // getIdentifier yields 0 when no matching resource exists, so only positive ids are
        // resolved.
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }
}
