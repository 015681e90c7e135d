/*
 * Defines the version-and-brand contract and a factory that picks the subclass for the device
 * brand. create lowercases Build.BRAND, tests it against fixed names in a set order and returns
 * the subclass of the first match. Any brand that matches none of them gets DefaultRomInfo.
 */
package app.support.rom;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public abstract class RomInfo {

    //返回rom版本
    public abstract String getRomVersion();

    //返回品牌
    public abstract String getBrand();

    public RomInfo() {
        getClass().getSimpleName();
    }


    /**
     * 按品牌选择对应的实现
     */
    public static RomInfo create() {
        // Lowercasing lets the comparisons ignore the case Build.BRAND uses; toLowerCase here
        // follows the default locale.
        String brand = Build.BRAND.toLowerCase();
        // Branches are tried top to bottom, each against one to three names, and the first match
        // returns at once.
        if (TextUtils.equals(brand, HexDecryptUtils.decrypt(new byte[]{
        }, 128))) {
            return new VersionedRomInfo();
        }
        if (TextUtils.equals(brand, HexDecryptUtils.decrypt(new byte[]{
        }, 52)) || TextUtils.equals(brand, Base64DecryptUtils.decrypt(new byte[]{
        }, 234))) {
            return new ComposedRomInfo();
        }
        if ((TextUtils.equals(brand, HexDecryptUtils.decrypt(new byte[]{
        }, 132))) || TextUtils.equals(brand, Base64DecryptUtils.decrypt(new byte[]{
        }, 211))) {
            return new EqualityRomInfo();
        }
        if (TextUtils.equals(brand, HexDecryptUtils.decrypt(new byte[]{
        }, 71)) || TextUtils.equals(brand, Base64DecryptUtils.decrypt(new byte[]{
        }, 32)) ||
                TextUtils.equals(brand, HexDecryptUtils.decrypt(new byte[]{
                }, 42))) {
            return new PrefixedRomInfo();
        }
        if (TextUtils.equals(brand, Base64DecryptUtils.decrypt(new byte[]{
        }, 219))) {
            return new SimpleRomInfo();
        }
        // Every unmatched brand ends here, so create never returns null.
        return new DefaultRomInfo();
    }
}
