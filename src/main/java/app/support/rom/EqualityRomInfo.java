/*
 * Reports the ROM version from a system property, reading a fallback property when the value
 * equals a marker, and reports a fixed brand string.
 */
package app.support.rom;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.PropertyUtils;

public class EqualityRomInfo extends RomInfo {

    @Override
    public String getRomVersion() {
        //返回rom版本
        String fallbackKey = Base64DecryptUtils.decrypt(new byte[]{
        }, 148);
        String versionKey = HexDecryptUtils.decrypt(new byte[]{
        }, 192);
        String version = PropertyUtils.get(versionKey);
        String marker = Base64DecryptUtils.decrypt(new byte[]{
        }, 65);
        //取值等于标记值时改读备用属性
        if (TextUtils.equals(marker, version)) {
            return PropertyUtils.get(fallbackKey);
        }
        return version;
    }

    @Override
    public String getBrand() {
        //返回品牌
        String read = Base64DecryptUtils.decrypt(new byte[]{
        }, 193);
        // The brand is a constant and reads no property.
        return read;
    }
}
