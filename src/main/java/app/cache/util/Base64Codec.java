/*
 * Converts between bytes and standard Base64 text using two lookup tables filled once in static
 * initializers. decode compacts whitespace out of a character copy of the input, turns every full
 * group of four characters into three bytes, and handles the final group separately so that one or
 * two trailing padding characters shorten the output. encode does the reverse, emitting four
 * characters per three bytes and padding a final one- or two-byte remainder with equal signs.
 * decode signals rejected input by returning null.
 */
package app.cache.util;

/**
 * Provides Base64 encoding and decoding.
 */
public final class Base64Codec {
    /**
     * Maps a 7-bit character code to its 6-bit Base64 value, with -1 for every character outside
     * the alphabet; indexing needs a code below 128, which isBase64Char checks.
     */
    public static final byte[] DECODE_TABLE = new byte[128];

    static {
        int i;

        for (i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }

        // Gives 'A' to 'Z' (codes 65 to 90) the values 0 to 25; the next loops give 'a' to 'z' 26
        // to 51 and '0' to '9' 52 to 61.
        for (i = 90; i >= 65; i--) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }

        for (i = 122; i >= 97; i--) {
            DECODE_TABLE[i] = (byte) ((i - 97) + 26);
        }

        for (i = 57; i >= 48; i--) {
            DECODE_TABLE[i] = (byte) ((i - 48) + 52);
        }

        DECODE_TABLE['+'] = (byte) 62;

        DECODE_TABLE['/'] = (byte) 63;
    }

    /**
     * Inverse of DECODE_TABLE: position n holds the character whose decoded value is n.
     */
    public static final char[] ENCODE_TABLE = new char[64];

    static {
        int i;
        int offset;

        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) (65 + i);
        }

        i = 26;

        for (offset = 0; i <= 51; offset++) {
            ENCODE_TABLE[i] = (char) (97 + offset);

            i++;
        }

        i = 52;

        for (offset = 0; i <= 61; offset++) {
            ENCODE_TABLE[i] = (char) (48 + offset);

            i++;
        }

        ENCODE_TABLE[62] = '+';

        ENCODE_TABLE[63] = '/';
    }

    public static boolean isBase64Char(char c) {
        // The range check comes first so the table is never indexed with a character at or above
        // 128.
        return (c < 128l) && (DECODE_TABLE[(int) c] != -1);
    }

    /**
     * Code 61 is the '=' padding character.
     */
    public static boolean isPadding(char c) {
        return c == 61;
    }

    public static boolean isWhitespace(char c) {
        return (c == ' ') || (c == '\r') || (c == '\n') || (c == '\t');
    }

    /**
     * Moves all non-whitespace characters to the front of the array.
     *
     * @param chars characters to compact
     * @return number of non-whitespace characters
     */
    public static int removeWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }
        int length = chars.length;
        int index = 0;
        // Writes each kept character back at the next free slot, compacting in place; entries
        // after the returned count are stale leftovers.
        for (int i = 0; i < length; i++) {
            if (!isWhitespace(chars[i])) {
                chars[index] = chars[i];
                index++;
            }
        }
        return index;
    }

    /**
     * Decodes a String containing characters in the Base64 alphabet,
     * ignoring whitespace characters.
     *
     * @param src Base64 String to decode
     * @return byte[] containing decoded data, or null if the input is invalid.
     */
    public static byte[] decode(String src) {
        byte[] partial = null;
        if (src == null) {
            return null;
        }
        char[] tmp = src.toCharArray();
        int len = removeWhitespace(tmp);
        // Only whole groups of four characters are accepted; empty or all-whitespace input passes
        // and returns an empty array.
        if (len % 4 != 0) {
            return null;
        }
        int numFours = len / 4;
        if (numFours == 0) {
            return new byte[0];
        }
        // Sized for three bytes per group; a padded final group later copies into a shorter array.
        byte[] decodedData = new byte[(numFours * 3)];
        int d = 0;
        int i = 0;
        int dataIndex = 0;
        // every group but the last one holds four data characters
        for (; d < numFours - 1; d++) {
            char c0 = tmp[i++];
            if (!isBase64Char(c0)) {
                return null;
            }
            char c1 = tmp[i++];
            if (!isBase64Char(c1)) {
                return null;
            }
            char c2 = tmp[i++];
            if (!isBase64Char(c2)) {
                return null;
            }
            char c3 = tmp[i++];
            if (!isBase64Char(c3)) {
                return null;
            }
            byte b0 = DECODE_TABLE[c0];
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            // Each group of four 6-bit values packs into three bytes: b0 with the top two bits of
            // b1, the low four bits of b1 with the top four of b2, and the low two bits of b2 with
            // b3.
            decodedData[dataIndex++] = (byte) (b0 << 2 | b1 >> 4);
            decodedData[dataIndex++] = (byte) ((b1 & 15) << 4 | (b2 >> 2) & 15);
            decodedData[dataIndex++] = (byte) ((b2 << 6) | b3);
        }
        // the last group may end with padding
        char c0 = tmp[i++];
        if (isBase64Char(c0)) {
            char c1 = tmp[i++];
            if (isBase64Char(c1)) {
                byte b0 = DECODE_TABLE[c0];
                byte b1 = DECODE_TABLE[c1];
                // Because len is a multiple of four, all four characters of the final group lie
                // within the compacted length.
                char c2 = tmp[i];
                char c3 = tmp[i + 1];
                if (isBase64Char(c2) && isBase64Char(c3)) {
                    byte b2 = DECODE_TABLE[c2];
                    byte b3 = DECODE_TABLE[c3];
                    decodedData[dataIndex] = (byte) (b0 << 2 | b1 >> 4);
                    decodedData[dataIndex + 1] = (byte) ((b1 & 15) << 4 | (b2 >> 2) & 15);
                    decodedData[dataIndex + 2] = (byte) (b3 | (b2 << 6));
                    return decodedData;
                }
                // Two padding characters mean one byte of output, and the low four bits of b1 must
                // be zero since they carry no data; for "TQ==", T is 19 and Q is 16, giving the
                // single byte 19<<2 | 16>>4 = 77.
                if (isPadding(c2) && isPadding(c3)) {
                    if ((b1 & 15) != 0) {
                        return null;
                    }
                    int copied = d * 3;
                    byte[] shortened = new byte[(copied + 1)];
                    System.arraycopy(decodedData, 0, shortened, 0, copied);
                    shortened[dataIndex] = (byte) (b0 << 2 | b1 >> 4);
                    return shortened;
                }
                // One padding character means two bytes, and the low two bits of b2 must be zero;
                // for "TWE=", T, W and E decode to 19, 22 and 4, giving 76|1 = 77 and 6<<4 | 1 =
                // 97.
                if (!isPadding(c2) && isPadding(c3)) {
                    byte b2 = DECODE_TABLE[c2];
                    if ((b2 & 3) != 0) {
                        return null;
                    }
                    int copied = d * 3;
                    partial = new byte[(copied + 2)];
                    System.arraycopy(decodedData, 0, partial, 0, copied);
                    partial[dataIndex] = (byte) (b0 << 2 | b1 >> 4);
                    partial[dataIndex + 1] = (byte) ((b2 >> 2) & 15 | (b1 & 15) << 4);
                }
            }
        }
        // partial is still null here when the final group has a bad character in its first two
        // places or ends in anything other than two data characters, "==", or one data character
        // and "=".
        return partial;
    }

    /**
     * Encodes a byte[] as a String containing characters in the Base64 alphabet.
     *
     * @param binaryData Array containing binaryData to encode.
     * @return Base64-encoded String.
     */
    public static String encode(byte[] binaryData) {
        String encodedData = "";

        if (binaryData == null) {
            return null;
        }

        // Works in bits: a 5-byte input is 40 bits, giving one full 24-bit triplet and a 16-bit
        // remainder, so 8 characters are allocated.
        int lengthDataBits = binaryData.length * 8;

        if (lengthDataBits == 0) {
            return encodedData;
        } else {
            int fewerThan24bits = lengthDataBits % 24;
            int numberTriplets = lengthDataBits / 24;
            char encodedDataChars[] = new char[((fewerThan24bits != 0) ? (numberTriplets + 1) * 4 : numberTriplets * 4)];
            int datumIdx = 0, encodedDataCharsIdx = 0;

            for (int i = 0; i < numberTriplets; i++) {
                byte k, l, m, byte0, byte1, byte2, byte3, byte4;

                k = binaryData[datumIdx++];
                l = binaryData[datumIdx++];
                m = binaryData[datumIdx++];

                byte4 = (byte) (l & 0x0f);
                byte3 = (byte) (k & 0x03);

                // Shifting a negative byte drags in sign bits, which the XOR clears; for k =
                // (byte) 0xFF, k >> 2 is -1, and the XOR with 0xc0 plus the byte cast leaves 63,
                // the top six bits of 0xFF.
                byte0 = (byte) (((k & 0x80) == 0) ? (k >> 2) : ((k >> 2) ^ 0xc0));
                byte1 = (byte) (((l & 0x80) == 0) ? (l >> 4) : ((l >> 4) ^ 0xf0));
                byte2 = (byte) (((m & 0x80) == 0) ? (m >> 6) : ((m >> 6) ^ 0xfc));

                encodedDataChars[encodedDataCharsIdx++] = ENCODE_TABLE[byte0];
                // The second character joins the low two bits of k with the top four of l, and the
                // third joins the low four bits of l with the top two of m.
                encodedDataChars[encodedDataCharsIdx++] = ENCODE_TABLE[(byte3 << 4) | byte1];
                encodedDataChars[encodedDataCharsIdx++] = ENCODE_TABLE[(byte4 << 2) | byte2];
                encodedDataChars[encodedDataCharsIdx++] = ENCODE_TABLE[m & 0x3f];
            }

            // A single leftover byte yields two characters, its low two bits moved to the top of
            // the second, then two padding characters.
            if (fewerThan24bits == 8) {
                byte byte0;
                byte byte3;
                byte k;

                k = binaryData[datumIdx];

                byte3 = (byte) (k & 0x03);

                byte0 = (byte) ((k & 0x80) == 0 ? k >> 2 : ((k >> 2) ^ 0xc0));

                encodedDataChars[encodedDataCharsIdx++] = ENCODE_TABLE[byte0];
                encodedDataChars[encodedDataCharsIdx++] = ENCODE_TABLE[byte3 << 4];
                encodedDataChars[encodedDataCharsIdx++] = '=';
                encodedDataChars[encodedDataCharsIdx++] = '=';
            } else if (fewerThan24bits == 16) {
                byte byte0;
                byte byte1;
                byte byte2;
                byte byte3;
                byte byte4;
                byte k;
                byte l;

                k = binaryData[datumIdx++];
                l = binaryData[datumIdx];

                byte4 = (byte) (l & 0x0f);
                byte3 = (byte) (k & 0x03);

                byte0 = (byte) ((k & 0x80) == 0 ? k >> 2 : ((k >> 2) ^ 0xc0));
                byte1 = (byte) ((l & 0x80) == 0 ? l >> 4 : ((l >> 4) ^ 0xf0));
                byte2 = (byte) (byte4 << 2);

                encodedDataChars[encodedDataCharsIdx++] = ENCODE_TABLE[byte0];
                encodedDataChars[encodedDataCharsIdx++] = ENCODE_TABLE[byte1 | (byte3 << 4)];
                encodedDataChars[encodedDataCharsIdx++] = ENCODE_TABLE[byte2];
                encodedDataChars[encodedDataCharsIdx++] = '=';
            }

            encodedData = new String(encodedDataChars);
        }

        return encodedData;
    }
}
