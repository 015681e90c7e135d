/*
 * Derives the ROM version by stripping a prefix, taken from one property, out of another property.
 * It then picks one of three brand strings from the leading number of that version.
 */
package app.support.rom;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.PropertyUtils;

public class VersionedRomInfo extends RomInfo {

    @Override
    public String getRomVersion() {
        //返回rom版本, 去掉以另一属性值开头的前缀
        String prefixKey = HexDecryptUtils.decrypt(new byte[]{
        }, 56);
        String prefixValue = PropertyUtils.get(prefixKey);
        String versionKey = Base64DecryptUtils.decrypt(new byte[]{
        }, 189);
        String versionValue = PropertyUtils.get(versionKey);
        String separator = HexDecryptUtils.decrypt(new byte[]{
        }, 3);
        // Removes every occurrence of the prefix value followed by the separator. If the version
        // reads that pair and then 12, the result is 12.
        return versionValue.replace(prefixValue + separator, "");
    }

    @Override
    public String getBrand() {
        //返回品牌, 按rom主版本号区分
        try {
            String versionV = getRomVersion();
            String splitter = HexDecryptUtils.decrypt(new byte[]{
            }, 85);
            // split treats the splitter as a regular expression, not literal text.
            String[] parts = versionV.split(splitter);
            int version = Integer.parseInt(parts[0]);
            // A leading number of 6 or more gives the first label, and 5 or less gives the second.
            if (version > 5) {
                return Base64DecryptUtils.decrypt(new byte[]{
                }, 105);
            } else {
                return HexDecryptUtils.decrypt(new byte[]{
                }, 46);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the version is empty, its first part is not an integer, or any other step
        // throws, because parseInt or the reads fail.
        return HexDecryptUtils.decrypt(new byte[]{
        }, 88);
    }

}
