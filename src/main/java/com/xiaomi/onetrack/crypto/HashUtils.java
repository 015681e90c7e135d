/*
 * Computes message digests of strings and byte arrays and renders them as hex text. String input
 * is turned into bytes with a named charset by getBytesWithCharset, digested by one of three
 * private digest getters that all go through getDigest, and the digest bytes are written as hex by
 * toHexString and encodeHex. hashToHex and hashBytesToHexLower take a separate route that formats
 * the digest as a BigInteger through String.format and turns any failure into an empty string. No
 * state is shared between calls, because each call asks MessageDigest.getInstance for a fresh
 * object.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    private static final String defaultValue = Base64DecryptUtils.decrypt(new byte[]{}, 1);

    private static final char[] lowerHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] upperHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Turns the checked NoSuchAlgorithmException into an unchecked RuntimeException that carries
     * only the message, so callers need no throws clause but lose the original cause.
     */
    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Null and empty input both return an empty string instead of a digest of zero bytes; other
     * text is encoded with the platform default charset, so the result depends on that setting.
     */
    public static String hashToHex(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        } else {
            return hashBytesToHexLower(string.getBytes());
        }
    }

    public static String hashBytesToHexLower(byte[] bytes) {
        String result;
        if (bytes != null) {
            try {
                MessageDigest messageDigest = java.security.MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 65));
                messageDigest.update(bytes);
                byte[] digest = messageDigest.digest();
                // Signum 1 makes the digest read as a non-negative number, so a first byte of 0x80
                // or higher does not produce a minus sign; leading zero bytes are not part of the
                // number, so any fixed width has to come from the format pattern.
                BigInteger bigInt = new BigInteger(1, digest);
                result = String.format(HexDecryptUtils.decrypt(new byte[]{}, 204), bigInt);
            } catch (Exception e) {
                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 118), Base64DecryptUtils.decrypt(new byte[]{}, 80) + e);
                result = "";
            }
        } else {
            result = "";
        }
        // Lowercasing applies to every result, including the empty strings from the null and
        // failure branches.
        return result.toLowerCase();
    }

    private static MessageDigest getDefaultDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 239));
    }

    private static MessageDigest getAltDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 79));
    }

    private static MessageDigest getDigestInstance() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 73));
    }

    /**
     * srcData must be non-null; a null from getBytesWithCharset (null input or unsupported
     * charset) makes MessageDigest.digest throw a NullPointerException.
     */
    public static byte[] digestBytes(byte[] srcData) {
        MessageDigest digest = getDefaultDigest();
        byte[] digestData = digest.digest(srcData);
        return digestData;
    }

    public static byte[] digestBytesAlt(byte[] srcData) {
        MessageDigest digest = getAltDigest();
        byte[] digestData = digest.digest(srcData);
        return digestData;
    }

    public static byte[] hashStringToBytes(String src) {
        byte[] dstBytes = getBytesWithCharset(src, HexDecryptUtils.decrypt(new byte[]{}, 175));
        return digestBytes(dstBytes);
    }

    public static String hashStringToHex(String src) {
        byte[] bytes = hashStringToBytes(src);
        return toHexString(bytes, true);
    }

    /**
     * Despite its name this takes the alternate digest route through hashStringToBytesAlt; every
     * hex helper here passes lower=true, so all of them give lowercase output.
     */
    public static String hashStringToHexLower(String src) {
        byte[] bytes = hashStringToBytesAlt(src);
        return toHexString(bytes, true);
    }

    public static String hashBytesToHex(byte[] srcData) {
        byte[] digestData = digestBytes(srcData);
        return toHexString(digestData, true);
    }

    public static String hashStringToHexAlt(String src) {
        byte[] bytes = digestStringRaw(src);
        return toHexString(bytes, true);
    }

    /**
     * Uses the third digest getter and its own charset and does not route through digestBytes,
     * unlike the other string paths.
     */
    public static byte[] digestStringRaw(String src) {
        MessageDigest digest = getDigestInstance();
        byte[] dstBytes = getBytesWithCharset(src, HexDecryptUtils.decrypt(new byte[]{}, 118));
        return digest.digest(dstBytes);
    }

    public static byte[] hashStringToBytesAlt(String src) {
        byte[] dstBytes = getBytesWithCharset(src, Base64DecryptUtils.decrypt(new byte[]{}, 76));
        return digestBytesAlt(dstBytes);
    }

    public static String hashBytesToHexAlt(byte[] srcData) {
        byte[] digestData = digestBytesAlt(srcData);
        return toHexString(digestData, true);
    }

    public static String toHexString(byte[] data, boolean lower) {
        char[] digits = lower ? lowerHexDigits : upperHexDigits;
        return new String(encodeHex(data, digits));
    }

    /**
     * Each byte becomes two characters, high nibble first: masking with 240 and shifting right by
     * 4 gives the high nibble, and masking with 15 gives the low one. For example, byte 0xA7 gives
     * indexes 10 and 7, which is "a7" with the lowercase table. The output is twice the input
     * length, and null data throws.
     */
    private static char[] encodeHex(byte[] data, char[] digits) {
        int l = data.length;
        char[] out = new char[l << 1];
        for(int i = 0; i < l; ++i) {
            out[2 * i] = digits[(240 & data[i]) >>> 4];
            out[2 * i + 1] = digits[15 & data[i]];
        }
        return out;
    }

    /**
     * Null src returns null before any charset lookup happens.
     */
    private static byte[] getBytesWithCharset(String src, String charset) {
        byte[] dstBytes = null;
        if (src == null) {
            return null;
        }

        try {
            dstBytes = src.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            // 编码不支持时返回 null
        }

        return dstBytes;
    }
}
