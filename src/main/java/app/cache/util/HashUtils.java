/*
 * Turns strings into digest text. digestText hashes the string's bytes with a decoded algorithm
 * name, then renders each byte as two entries of the 16-entry nibbleStrings table through
 * encodeBytes and encodeByte. hashString uses another decoded algorithm name and renders each byte
 * as two lowercase hex digits. Both use the platform default charset in getBytes and catch any
 * failure instead of throwing.
 */
package app.cache.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;

public final class HashUtils {
    // 按字节的高低4位取对应的字符串
    public static final String nibbleStrings[] = { Base64DecryptUtils.decrypt(new byte[]{}, 208),
            HexDecryptUtils.decrypt(new byte[]{-81}, 158), HexDecryptUtils.decrypt(new byte[]{119}, 69),
            HexDecryptUtils.decrypt(new byte[]{-19}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 47),
            HexDecryptUtils.decrypt(new byte[]{-69}, 142), HexDecryptUtils.decrypt(new byte[]{127}, 73),
            Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 217),
            HexDecryptUtils.decrypt(new byte[]{-90}, 159), HexDecryptUtils.decrypt(new byte[]{13}, 108),
            Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 251),
            HexDecryptUtils.decrypt(new byte[]{-68}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 154),
            Base64DecryptUtils.decrypt(new byte[]{}, 59) };

    /*
     * 对字符串进行摘要计算
     */
    public static String digestText(String strText) {
        // If the algorithm lookup or hashing throws, strDis still holds the copy of the input, so
        // the text comes back unhashed; only a null input returns null.
        String strDis = null;
        try {
            strDis = new String(strText);
            MessageDigest md = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 102));
            byte[] mdbt = strDis.getBytes();
            md.update(mdbt);
            byte[] bt = md.digest();
            strDis = encodeBytes(bt);

        } catch (Exception e) {
        }
        return strDis;
    }

    public static String encodeByte(byte bt) {
        // Maps a signed byte to 0..255. Byte -1 becomes 255, giving indices 15 and 15; byte 58
        // gives 3 and 10.
        int n = bt;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        // The high nibble comes first, so each pair reads in the same order as the byte's bits.
        return nibbleStrings[d1] + nibbleStrings[d2];
    }

    /**
     * 将字节数组逐字节编码为字符串
     * @param bArr 字节
     * @return 编码后的字符串
     */
    public static String encodeBytes(byte[] bArr) {
        StringBuffer sb = new StringBuffer();
        for (byte b : bArr) {
            sb.append(encodeByte(b));
        }
        return sb.toString();
    }

    /**
     * 进行哈希编码
     * @param src 原字符串
     * @return 编码字符串
     */
    public static String hashString(String src) {
        String encode = "";
        try {
            byte[] algorithmBytes = new byte[]{55, 54, 117, 101, 10};
            String algorithm = Base64DecryptUtils.decrypt(algorithmBytes, 162);
            byte[] final_byte = MessageDigest
                    .getInstance(algorithm)
                    .digest(src.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : final_byte) {
                // Masking to 0..255 and OR-ing 0xffffff00 always yields eight hex digits, and
                // substring(6) keeps the last two. Byte -1 gives "ffffffff", so "ff"; byte 10
                // gives "ffffff0a", so "0a" with its leading zero.
                sb.append(Integer.toHexString((255 & b) | 0xffffff00).substring(6));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Returns an empty string on any failure, including a null src.
            return encode;
        }
    }
}
