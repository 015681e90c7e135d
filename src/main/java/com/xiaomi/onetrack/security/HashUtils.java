/*
 * Message-digest helpers. Each public method picks one of several MessageDigest algorithms, whose
 * names come from Base64DecryptUtils or HexDecryptUtils at call time. Some first encode a string
 * with a decoded charset name; the rest take raw bytes or use the default charset. The digest is
 * then rendered as hex. Every toHexString call in the class passes true, so encodeHex output uses
 * the lowercase table, while digestBytesToHex formats a BigInteger instead. A fresh MessageDigest
 * is obtained per call, so callers share no digest state.
 */
package com.xiaomi.onetrack.security;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    private static final String hexValue = HexDecryptUtils.decrypt(new byte[]{}, 113);

    private static final char[] lowerHexDigits = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] upperHexDigits = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static MessageDigest getMessageDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm surfaces as an unchecked RuntimeException carrying only the
            // message; the original exception is not attached as its cause.
            throw new RuntimeException(e.getMessage());
        }
    }

    private static MessageDigest getBytesDigest() {
        return getMessageDigest(Base64DecryptUtils.decrypt(new byte[]{}, 64));
    }

    private static MessageDigest getStringDigest() {
        return getMessageDigest(Base64DecryptUtils.decrypt(new byte[]{}, 198));
    }

    private static MessageDigest getSafeDigest() {
        return getMessageDigest(Base64DecryptUtils.decrypt(new byte[]{}, 107));
    }

    public static byte[] digestHexBytes(String string) {
        // getBytesWithCharset returns null for a null string or an unsupported charset, and that
        // null is passed to the digest unchanged.
        byte[] bytes = getBytesWithCharset(string, HexDecryptUtils.decrypt(new byte[]{}, 161));
        return digestBytesSafe(bytes);
    }

    public static byte[] digestBytesSafe(byte[] bytes) {
        MessageDigest safeDigest = getSafeDigest();
        return safeDigest.digest(bytes);
    }

    public static byte[] digestBytes(byte[] bytes) {
        MessageDigest mgstDigest = getBytesDigest();
        return mgstDigest.digest(bytes);
    }

    public static byte[] digestStringDirect(String string) {
        MessageDigest stringDigest = getStringDigest();
        // Uses its own charset name and the getStringDigest algorithm, while digestStringBytes
        // uses getBytesDigest with another charset name, so the two string paths are not
        // interchangeable.
        byte[] bytes = getBytesWithCharset(string, HexDecryptUtils.decrypt(new byte[]{}, 74));
        return stringDigest.digest(bytes);
    }

    private static byte[] getBytesWithCharset(String string, String charset) {
        // Null input maps to null rather than to an empty array.
        if (string == null) {
            return null;
        }
        try {
            return string.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String digestBytesHex(byte[] bytes) {
        byte[] hashBytes = digestBytes(bytes);

        return toHexString(hashBytes, true);
    }

    public static String digestBytesHexLower(byte[] bytes) {
        byte[] hashBytes = digestBytesSafe(bytes);
        return toHexString(hashBytes, true);
    }

    public static String digestStringHex(String string) {
        // Same shape as digestStringHexLower, but the bytes come from digestStringBytes, which
        // uses a different algorithm and charset.
        byte[] hashBytes = digestStringBytes(string);
        return toHexString(hashBytes, true);
    }

    public static String digestStringHexLower(String string) {
        byte[] hashBytes = digestStringDirect(string);
        return toHexString(hashBytes, true);
    }

    public static String digestStringHexSafe(String string) {
        byte[] safeBytes = digestHexBytes(string);
        return toHexString(safeBytes, true);
    }

    public static byte[] digestStringBytes(String string) {
        byte[] bytes = getBytesWithCharset(string, HexDecryptUtils.decrypt(new byte[]{}, 173));
        return digestBytes(bytes);
    }

    public static String hashString(String string) {
        // Null or empty input returns "" without hashing; other text is encoded with the platform
        // default charset.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        return digestBytesToHex(string.getBytes());
    }

    public static String toHexString(byte[] bytes, boolean toLowerCase) {
        return new String(encodeHex(bytes, toLowerCase ? lowerHexDigits : upperHexDigits));
    }

    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        // Two output characters per input byte, so the hex text is twice the digest length.
        char[] out = new char[l << 1];
        for (int i = 0, j = 0; i < l; i++) {
            // Masking with 0xF0 before the unsigned shift removes sign extension: byte 0xA7 (-89)
            // gives index 10, then 7, producing "a7".
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;

    }

    public static String digestBytesToHex(byte[] byteArray) {
        String result = "";
        try {
            if (byteArray != null) {
                MessageDigest digest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 127));
                digest.update(byteArray);
                // Signum 1 makes the digest a non-negative number even when its first byte has the
                // high bit set.
                BigInteger bigInt = new BigInteger(1, digest.digest());
                // The format pattern also comes from HexDecryptUtils, and the BigInteger's value
                // is rendered through it.
                result = String.format(HexDecryptUtils.decrypt(new byte[]{}, 234), bigInt);
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 181) + e);
        }
        // For null input, or after an exception logged above, result keeps its initial value;
        // otherwise the formatted text is lowercased.
        return result.toLowerCase();
    }
}
