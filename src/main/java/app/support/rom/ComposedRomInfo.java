/*
 * Reads the ROM version and brand from system properties. When the first property read equals a
 * marker value, it switches to another property. The version has one substring stripped, and the
 * brand is built as a prefix, a separator and a property value.
 */
package app.support.rom;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.PropertyUtils;

public class ComposedRomInfo extends RomInfo {

    @Override
    public String getRomVersion() {
        //返回rom版本; 取值等于标记值时改读备用属性
        String fallbackKey = Base64DecryptUtils.decrypt(new byte[]{
        }, 75);
        // If this property matches the marker, the fallback property is read instead. Either way,
        // every occurrence of the same substring is removed from the result.
        String version = PropertyUtils.get(Base64DecryptUtils.decrypt(new byte[]{
        }, 78));
        String marker = Base64DecryptUtils.decrypt(new byte[]{
        }, 203);
        if (TextUtils.equals(marker, version)) {
            return PropertyUtils.get(fallbackKey).replace(Base64DecryptUtils.decrypt(new byte[]{
            }, 231), "");
        }
        return version.replace(Base64DecryptUtils.decrypt(new byte[]{
        }, 231), "");
    }

    @Override
    public String getBrand() {
        //返回品牌, 由前缀和属性值拼接而成
        String prefix = HexDecryptUtils.decrypt(new byte[]{
        }, 90);
        String altPrefix = HexDecryptUtils.decrypt(new byte[]{
        }, 195);
        String altKey = HexDecryptUtils.decrypt(new byte[]{
        }, 20);
        String value = PropertyUtils.get(Base64DecryptUtils.decrypt(new byte[]{
        }, 249));
        String marker = HexDecryptUtils.decrypt(new byte[]{
        }, 234);
        // On a marker match the brand uses a different prefix, separator and property. Otherwise
        // it joins the first prefix, its separator and the value already read.
        if (TextUtils.equals(marker, value)) {
            return new StringBuilder().append(altPrefix).append(Base64DecryptUtils.decrypt(new byte[]{
            }, 93)).append(PropertyUtils.get(altKey)).toString();
        }
        return new StringBuilder().append(prefix).append(HexDecryptUtils.decrypt(new byte[]{
        }, 179)).append(value).toString();
    }
}
