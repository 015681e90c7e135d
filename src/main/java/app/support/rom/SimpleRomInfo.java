/*
 * Reads the ROM version and the brand straight from two system properties, with no marker check or
 * trimming.
 */
package app.support.rom;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.PropertyUtils;

public class SimpleRomInfo extends RomInfo {

    @Override
    public String getRomVersion() {
        //返回rom版本
        String versionKey = HexDecryptUtils.decrypt(new byte[]{
        }, 185);
        return PropertyUtils.get(versionKey);
    }

    @Override
    public String getBrand() {
        //返回品牌
        String brandKey = HexDecryptUtils.decrypt(new byte[]{
        }, 28);
        return PropertyUtils.get(brandKey);
    }
}
