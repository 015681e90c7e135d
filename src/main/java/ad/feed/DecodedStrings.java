/*
 * Builds a few string constants once, when the class loads. Each byte array is decoded in place by
 * decode with its own number, and then turned into a String with the platform default charset.
 * Some decoded results are not kept in any field.
 */
package ad.feed;

public class DecodedStrings {

    public static final String DECODED_0;
    public static final String DECODED_38;
    public static final String DECODED_159;
    public static final String DECODED_112;
    public static final String DECODED_46;
    public static final String DECODED_143;
    public static final String DECODED_84;

    static {
        byte[] bytes0 = {};
        decode(bytes0, 0);
        DECODED_0 = new String(bytes0);
        byte[] bytes38 = {};
        decode(bytes38, 38);
        DECODED_38 = new String(bytes38);
        byte[] bytes159 = {};
        decode(bytes159, 159);
        DECODED_159 = new String(bytes159);
        byte[] bytes132 = {};
        decode(bytes132, 132);
        new String(bytes132);
        byte[] bytes112 = {};
        // The same number is used for two separate arrays.
        Integer key112 = 112;
        decode(bytes112, key112);
        DECODED_112 = new String(bytes112);
        byte[] bytes112Second = {};
        decode(bytes112Second, key112);
        new String(bytes112Second);
        byte[] bytes46 = {};
        decode(bytes46, 46);
        DECODED_46 = new String(bytes46);
        byte[] bytes143 = {};
        decode(bytes143, 143);
        DECODED_143 = new String(bytes143);
        byte[] bytes84 = {};
        decode(bytes84, 84);
        DECODED_84 = new String(bytes84);
        byte[] bytes90 = {};
        decode(bytes90, 90);
        new String(bytes90);
    }

    // Undoes the chained XOR in place, then applies the key to the first byte
    public static byte[] decode(byte[] data, Integer key) {
        // The loop runs from the end backwards, so each byte is XORed with its neighbour's
        // still-encoded value. For encoded bytes {5, 6} with number 3: index 1 becomes 6^5 = 3,
        // then index 0 becomes 5^3 = 6, which gives {6, 3}.
        for (int i = data.length - 1; i > 0; i--) {
            data[i] ^= data[i - 1];
        }
        // byteValue keeps only the low 8 bits, so 159 acts as the same bit pattern as the byte
        // -97.
        data[0] ^= key.byteValue();
        return data;
    }
}
