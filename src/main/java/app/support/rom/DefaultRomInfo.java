/*
 * Used for brands that RomInfo.create does not recognise. It takes the version from one system
 * property and the brand from Build.BRAND as is, not lowercased.
 */
package app.support.rom;

import android.os.Build;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.PropertyUtils;

public class DefaultRomInfo extends RomInfo {

    @Override
    public String getRomVersion() {
        //返回rom版本
        String version = PropertyUtils.get(HexDecryptUtils.decrypt(new byte[]{
        }, 192));
        return version;
    }

    @Override
    public String getBrand() {
        //返回品牌
        return Build.BRAND;
    }
}
