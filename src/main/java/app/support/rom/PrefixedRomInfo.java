/*
 * Returns a fixed brand, and a ROM version read from a property with its first character dropped.
 * When the property equals a marker, a fallback property is read instead.
 */
package app.support.rom;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.PropertyUtils;

public class PrefixedRomInfo extends RomInfo {

    @Override
    public String getBrand() {
        //返回品牌
        return Base64DecryptUtils.decrypt(new byte[]{
        }, 212);
    }

    @Override
    public String getRomVersion() {
        //返回rom版本, 首个字符去掉; 取值等于标记值时改读备用属性
        String fallbackKey = HexDecryptUtils.decrypt(new byte[]{
        }, 234);
        String value = PropertyUtils.get(HexDecryptUtils.decrypt(new byte[]{
        }, 154));
        String marker = Base64DecryptUtils.decrypt(new byte[]{
        }, 206);
        if (TextUtils.equals(marker, value)) {
            return PropertyUtils.get(fallbackKey).substring(1);
        }
        // substring(1) drops one character, so "x12" becomes "12". An empty or null value throws
        // here, and nothing catches it.
        return value.substring(1);
    }
}
