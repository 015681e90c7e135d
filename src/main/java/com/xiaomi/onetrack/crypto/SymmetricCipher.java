/*
 * Encrypts and decrypts with secret keys built either from raw bytes or from a password string's
 * bytes, with Base64 and hex text wrappers, and derives a digest from a sorted, salted string. A
 * single KeyGenerator is set up once in the static block and shared by generateKey. The string
 * entry points convert text to bytes, call decryptBytesWithKey or encryptBytes, and after logging
 * turn failures into null. sortAndHash reads KeyStoreCipher.deviceSalt and passes the sorted
 * characters to HashUtils.hashToHex.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.HexEncoder;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class SymmetricCipher {
    private static final String hiddenText = Base64DecryptUtils.decrypt(new byte[]{}, 233);
    private static final String storedText = Base64DecryptUtils.decrypt(new byte[]{}, 35);
    private static final String extraText = HexDecryptUtils.decrypt(new byte[]{}, 84);
    /**
     * Shared by every generateKey call; it stays null if the static initialiser fails, and
     * generateKey then throws NullPointerException.
     */
    private static KeyGenerator keyGenerator = null;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 36));
            // Keys from this generator are 128 bits, so each generated key encodes to 16 bytes.
            keyGenerator.init(128);
        }
        catch (Exception e) {
            Logger2.logError(Logger2.getTag(HexDecryptUtils.decrypt(new byte[]{}, 145)), HexDecryptUtils.decrypt(new byte[]{}, 18), e);
        }
    }

    /**
     * Each call returns the encoded bytes of a newly generated random key.
     */
    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * The key bytes are used as they are, so their length must be one the cipher accepts;
     * otherwise init throws, and the catch logs the data and key lengths and returns null.
     */
    public static byte[] decryptBytes(byte[] dstBytes, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 87));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 232));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(dstBytes);
        }
        catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 163), e);
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 38) + dstBytes.length + HexDecryptUtils.decrypt(new byte[]{}, 15) + key.length);
            return null;
        }
    }

    public static String decryptBase64ToString(String src, String password) {
        // Decodes with flag value 10, the same value encryptToBase64 encodes with, so the two
        // round-trip.
        byte[] dstBytes = decryptBytesWithKey(Base64.decode(src, 10), password);
        return dstBytes != null ? new String(dstBytes) : null;
    }

    public static String decryptHexToString(String src, String password) {
        // hexToBytes returns null for null or empty input; decryptBytesWithKey then fails inside
        // its try and returns null.
        byte[] dstBytes = decryptBytesWithKey(hexToBytes(src), password);
        return dstBytes != null ? new String(dstBytes) : null;
    }

    /**
     * A null password gives null key bytes from stringToBytes; SecretKeySpec rejects them and the
     * catch returns null. Password bytes use the platform default charset.
     */
    private static byte[] decryptBytesWithKey(byte[] dstBytes, String password) {
        try {
            byte[] keyByte = stringToBytes(password);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyByte, HexDecryptUtils.decrypt(new byte[]{}, 205));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 89));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(dstBytes);
        }
        catch (Exception e) {
            Logger2.logError(Logger2.getTag(Base64DecryptUtils.decrypt(new byte[]{}, 123)), HexDecryptUtils.decrypt(new byte[]{}, 37), e);
            return null;
        }
    }

    public static String encryptToBase64(String src, String password) {
        byte[] encrypted = encryptStringToBytes(src, password);
        return encrypted != null ? Base64.encodeToString(encrypted, 10) : null;
    }

    public static String encryptToHex(String src, String password) {
        byte[] encrypted = encryptStringToBytes(src, password);
        // Hex output comes from HexEncoder.toHex; the inverse path is decryptHexToString, which
        // parses the text with hexToBytes.
        return HexEncoder.toHex(encrypted);
    }

    /**
     * Text and password both use the platform default charset, as stringToBytes does on the
     * decrypt side; a null argument throws NullPointerException here, outside any catch.
     */
    private static byte[] encryptStringToBytes(String dstString, String password) {
        byte[] dstBytes = dstString.getBytes();
        byte[] keyByte = password.getBytes();
        return encryptBytes(dstBytes, keyByte);
    }

    private static byte[] stringToBytes(String password) {
        byte[] keyByte = null;
        if (password != null) {
            keyByte = password.getBytes();
        }
        return keyByte;
    }

    /**
     * Failure at any step, such as a key length the cipher rejects, is logged and gives null,
     * which encryptToBase64 passes on as null.
     */
    public static byte[] encryptBytes(byte[] src, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 109));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 200));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return cipher.doFinal(src);
        }
        catch (Exception e) {
            Logger2.logError(Logger2.getTag(Base64DecryptUtils.decrypt(new byte[]{}, 123)), Base64DecryptUtils.decrypt(new byte[]{}, 254), e);
            return null;
        }
    }

    /**
     * Each pair of characters becomes one byte worth the high digit times 16 plus the low digit,
     * so "a7" gives 10*16+7 = 167, stored as byte -89. Integer division halves the length, so a
     * final odd character is ignored. A non-hex character makes parseInt throw
     * NumberFormatException, which propagates out of decryptHexToString.
     */
    private static byte[] hexToBytes(String src) {
        byte[] dstBytes = null;
        if (src != null && src.length() >= 1) {
            dstBytes = new byte[src.length() / 2];
            for (int i = 0; i < src.length() / 2; i++) {
                int high = Integer.parseInt(src.substring(i * 2, i * 2 + 1), 16);
                int low = Integer.parseInt(src.substring(i * 2 + 1, i * 2 + 2), 16);
                dstBytes[i] = (byte) (high * 16 + low);
            }
        }
        return dstBytes;
    }

    /**
     * Any exception is logged and leaves the initial empty result; a null input is concatenated as
     * the text "null" rather than failing.
     */
    public static String sortAndHash(String input) {
        String hashString = "";
        try {
            String inputWithSalt = input + KeyStoreCipher.deviceSalt;

            // 2.1 将输入字符串和盐拼接后转换为字符数组
            char[] chars = inputWithSalt.toCharArray();

            // 3. 字符排序（根据Unicode值从小到大排序）
            for (int i = 0; i < chars.length; i++) {
                // Each pass swaps whenever the element at i is smaller than the one at j. For
                // example, "ba" is fixed at i=1, j=0, where 'a' < 'b' triggers a swap and gives
                // "ab". The cost grows with the square of the length.
                for (int j = 0; j < chars.length - 1; j++) {
                    if (chars[i] < chars[j]) {
                        char temp = chars[i];
                        chars[i] = chars[j];
                        chars[j] = temp;
                    }
                }
            }

            // 4. 将排序后的字符数组转换回字符串
            String sortedString = new String(chars);

            // 5. 初始化摘要对象，并更新摘要
            hashString = HashUtils.hashToHex(sortedString);
        }
        catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 145) + "");
        }
        return hashString;
    }
}
