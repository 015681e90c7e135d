/*
 * Symmetric encryption helpers built on a shared 128-bit KeyGenerator and javax.crypto Cipher. The
 * string entry points turn the text and key into bytes with the platform default charset, run them
 * through encryptBytes or decryptWithKeyString, and wrap the result as hex or URL-safe Base64.
 * Every algorithm and transformation name comes from a Base64DecryptUtils or HexDecryptUtils call
 * made at the point of use. Cipher failures are logged and returned as null, and the Base64 and
 * decrypt wrappers pass that null on. hashSorted instead reorders the characters of its input plus
 * KeyStoreHelper.defaultText and hands the result to HashUtils.hashString.
 */
package com.xiaomi.onetrack.security;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.io.StreamUtils;
import com.xiaomi.onetrack.util.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称加密的一些算法,密钥长度128位
 */
public class CipherUtils {

    /**
     * Set once by the static block below. It stays null if getInstance threw there, and
     * generateKey then fails with NullPointerException.
     */
    private static KeyGenerator keyGenerator = null;
    private static final String hexValue = HexDecryptUtils.decrypt(new byte[]{}, 111);
    private static final String otherHexValue = HexDecryptUtils.decrypt(new byte[]{}, 217);
    private static final String base64Value = Base64DecryptUtils.decrypt(new byte[]{}, 224);

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 250));
            // With a 128-bit size, every key from generateKey is 16 bytes long.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger.error(Logger.tag(HexDecryptUtils.decrypt(new byte[]{}, 231)), Base64DecryptUtils.decrypt(new byte[]{}, 2), e);
        }
    }

    /**
     * 加密,输入要加密的明文和密钥，返回密文串
     *
     * @param rawText 待加密明文
     * @param keystr  对称加密密钥
     * @return 返回密文串的十六进制表达
     */
    public static String encryptToHex(String rawText, String keystr) {
        // encryptToBytes yields null when the cipher fails, and that null goes straight to
        // bytesToHex here, unlike encryptToBase64, which checks for it.
        byte[] result = encryptToBytes(rawText, keystr);
        return StreamUtils.bytesToHex(result);
    }

    /**
     * 加密,输入要加密的明文和密钥，返回字节数组
     *
     * @param rawText 待加密明文
     * @param keystr  对称加密密钥
     * @return 返回加密后的字节数组
     */
    private static byte[] encryptToBytes(String rawText, String keystr) {
        // getBytes() with no charset uses the platform default, so both sides must encode the text
        // and key the same way; a null rawText or keystr throws NullPointerException here instead
        // of returning null.
        return encryptBytes(rawText.getBytes(), keystr.getBytes());
    }

    /**
     * 解密,对以十六进制表示的字符串的密文解密
     *
     * @param rawtext 以十六进制表示的密文
     * @param keystr  对称加密密钥
     * @return 返回解密后结果
     */
    public static String decryptFromHex(String rawtext, String keystr) {
        byte[] bcipher;
        byte[] result = null;
        // Hex parsing runs outside any try: a non-hex character makes Integer.parseInt throw
        // NumberFormatException to the caller. Null or empty text yields null data, and
        // decryptWithKeyString's catch turns the cipher's rejection of it into null.
        bcipher = hexToBytes(rawtext);
        result = decryptWithKeyString(bcipher, keystr);
        return result != null ? new String(result) : null;
    }

    /**
     * 加密,把密文转换成Base64的编码
     *
     * @param rawtext 待加密明文
     * @param keystr  对称加密密钥
     * @return 返回Base64的编码
     */
    public static String encryptToBase64(String rawtext, String keystr) {
        byte[] b = encryptToBytes(rawtext, keystr);
        // NO_WRAP keeps the output on one line and URL_SAFE uses - and _ instead of + and /, so
        // decryptFromBase64 must decode with the same flags.
        return b != null ? Base64.encodeToString(b,
                Base64.NO_WRAP | Base64.URL_SAFE) : null;
    }

    /**
     * 解密,把密文转换成Base64的解码
     *
     * @param ciphertext 以Base64编码的密文
     * @param keystr     对称加密密钥
     * @return 返回解密后结果
     */
    public static String decryptFromBase64(String ciphertext, String keystr) {
        // Base64.decode throws IllegalArgumentException on malformed input before decryption
        // starts, so that case is not turned into null.
        byte[] b = decryptWithKeyString(Base64.decode(ciphertext,
                Base64.NO_WRAP | Base64.URL_SAFE), keystr);

        return b != null ? new String(b) : null;
    }

    /**
     * 产生由随机数算法生成的对称加密密钥
     *
     * @return 返回对称加密密钥
     */
    public static byte[] generateKey() {
        // Each call draws a fresh random key from the shared generator and returns its raw encoded
        // bytes.
        return keyGenerator.generateKey().getEncoded();

    }

    /**
     * @param data        待解密内容
     * @param encodxeByte 密钥
     * @return 返回解密后的结果
     */
    public static byte[] decryptBytes(byte[] data, byte[] encodxeByte) {

        try {
            SecretKeySpec skeySpec = new SecretKeySpec(encodxeByte, Base64DecryptUtils.decrypt(new byte[]{}, 224));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 7));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 63), e);
            // Both arrays must be non-null, because this second log line reads their lengths; a
            // null array makes it throw NullPointerException out of the catch block.
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 40) + data.length + HexDecryptUtils.decrypt(new byte[]{}, 230) + encodxeByte.length);
        }
        return null;
    }

    /**
     * @param data        待加密内容
     * @param encodxeByte 密钥
     * @return 返回加密后的字节数组
     */
    public static byte[] encryptBytes(byte[] data, byte[] encodxeByte) {
        try {

            SecretKeySpec skeySpec = new SecretKeySpec(encodxeByte, Base64DecryptUtils.decrypt(new byte[]{}, 24));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 136));
            // A new Cipher is created and initialised on every call, so concurrent callers share
            // no cipher state.
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.tag(Base64DecryptUtils.decrypt(new byte[]{}, 113)), Base64DecryptUtils.decrypt(new byte[]{}, 253), e);
        }
        return null;
    }

    private static byte[] decryptWithKeyString(byte[] data, String keystr) {
        byte[] raw = new byte[0];
        try {
            // keyToBytes returns null for a null keystr, and SecretKeySpec rejects a null key with
            // IllegalArgumentException, which the catch below turns into a null result.
            raw = keyToBytes(keystr);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, HexDecryptUtils.decrypt(new byte[]{}, 83));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 239));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.tag(Base64DecryptUtils.decrypt(new byte[]{}, 132)), Base64DecryptUtils.decrypt(new byte[]{}, 31), e);
        }
        return null;
    }

    private static byte[] keyToBytes(String str) {
        if (str == null) return null;
        return str.getBytes();
    }

    private static byte[] hexToBytes(String text) {
        // Null or empty text gives null, not an empty array.
        if (text == null || text.length() < 1) return null;
        int len = text.length();
        // For odd lengths, len / 2 rounds down and the last digit is ignored: "abc" yields one
        // byte.
        byte[] results = new byte[len / 2];
        for (int i = 0; i < text.length() / 2; i++) {
            int high = Integer.parseInt(text.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(text.substring(i * 2 + 1, i * 2 + 2), 16);
            // Each digit pair becomes high * 16 + low: "Ff" gives 15*16+15 = 255, stored as byte
            // -1, and "0a" gives 10.
            results[i] = (byte) (high * 0X10 + low);
        }
        return results;
    }

    /**
     * 将输入与默认文本拼接后按字符排序，再取哈希
     */
    public static String hashSorted(String cwifi) {
        String s = "";
        try {
            // String concatenation turns a null cwifi into the text "null", so null input still
            // gets hashed.
            char chars[] = (cwifi + KeyStoreHelper.defaultText).toCharArray();
            char Temp;
            // For every i, the inner loop scans j and swaps whenever chars[i] < chars[j], moving
            // characters toward ascending order; the work grows with the square of the combined
            // length.
            for (int i = 0; i < chars.length; i++) {
                for (int j = 0; j < chars.length - 1; j++) {
                    if (chars[i] < chars[j]) {
                        Temp = chars[i];
                        chars[i] = chars[j];
                        chars[j] = Temp;
                    }
                }
            }
            String cwifisort = new String(chars);
            // hashString returns "" for empty input. If any step throws, s keeps its initial value
            // and only the log records the failure.
            s = HashUtils.hashString(cwifisort);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 36), "" + Base64DecryptUtils.decrypt(new byte[]{}, 20));
        }
        return s;

    }

}
