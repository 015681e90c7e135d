/*
 * Reads meta-data values through AndroidUtils.getMetaDataValue with fallback keys. Each reader
 * tries a decoded key first, then a second key prefixed by getMetaKey. The two read methods end
 * with a decoded default. getDefaultValue has no final default, so it can return null or empty.
 */
package app.cache.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class MetaDataReader {

    // 给元数据键加上统一前缀
    public static String getMetaKey(String key) {
        // The prefix comes from EncodedStrings.decodedString3, so every prefixed lookup shares it.
        return EncodedStrings.decodedString3 + key;
    }

    public static String readMetaValue(Context ctx) {
        String value = AndroidUtils.getMetaDataValue(ctx, HexDecryptUtils.decrypt(new byte[]{}, 99));
        // TextUtils.isEmpty treats null and "" alike, so a missing value and a blank value both
        // move on to the next key.
        if (TextUtils.isEmpty(value)) {
            value = AndroidUtils.getMetaDataValue(ctx, getMetaKey(HexDecryptUtils.decrypt(new byte[]{}, 245)));
        }
        if (TextUtils.isEmpty(value)) {
            value = Base64DecryptUtils.decrypt(new byte[]{}, 196);
        }
        return value;
    }

    public static String readOtherMetaValue(Context ctx) {
        String value = AndroidUtils.getMetaDataValue(ctx, HexDecryptUtils.decrypt(new byte[]{}, 100));
        if (TextUtils.isEmpty(value)) {
            value = AndroidUtils.getMetaDataValue(ctx, getMetaKey(Base64DecryptUtils.decrypt(new byte[]{}, 34)));
        }
        if (TextUtils.isEmpty(value)) {
            value = Base64DecryptUtils.decrypt(new byte[]{}, 253);
        }
        return value;
    }

    public static String getDefaultValue(Context ctx) {
        String defValue = AndroidUtils.getMetaDataValue(ctx, HexDecryptUtils.decrypt(new byte[]{}, 30));
        if (TextUtils.isEmpty(defValue))
            defValue = AndroidUtils.getMetaDataValue(ctx, getMetaKey(HexDecryptUtils.decrypt(new byte[]{}, 96)));
        return defValue;
    }

}
