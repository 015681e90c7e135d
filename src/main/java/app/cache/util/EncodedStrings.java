package app.cache.util;

/**
 * Static class to house encoded strings for basic obfuscation.
 */
public class EncodedStrings {
    /**
     * Stores an XOR encoded value.
     */
    static {
        byte[] encoded0 = {};
        xorDecode(encoded0, 0);
        decodedString0 = new String(encoded0);
    }

    public static final String decodedString0;

    /**
     * Stores an XOR encoded value.
     */
    static {
        byte[] encoded1 = {};
        xorDecode(encoded1, 38);
        decodedString1 = new String(encoded1);
    }

    public static final String decodedString1;

    /**
     * Stores an XOR encoded value.
     */
    static {
        byte[] encoded2 = {};
        xorDecode(encoded2, 159);
        decodedString2 = new String(encoded2);
    }

    public static final String decodedString2;

    /**
     * Stores an XOR encoded value (the meta-data key prefix of MetaDataReader).
     */
    static {
        byte[] encoded3 = {};
        xorDecode(encoded3, 132);
        decodedString3 = new String(encoded3);
    }

    public static final String decodedString3;

    /**
     * Stores an XOR encoded value.
     */
    static {
        byte[] encoded4 = {};
        xorDecode(encoded4, 112);
        decodedString4 = new String(encoded4);
    }

    public static final String decodedString4;

    /**
     * Decodes a value that is not kept.
     */
    static {
        byte[] encoded5 = {};
        xorDecode(encoded5, 112);
        new String(encoded5);
    }

    /**
     * Stores an XOR encoded value.
     */
    static {
        byte[] encoded6 = {};
        xorDecode(encoded6, 46);
        decodedString6 = new String(encoded6);
    }

    public static final String decodedString6;

    /**
     * Stores an XOR encoded value.
     */
    static {
        byte[] encoded7 = {};
        xorDecode(encoded7, 143);
        decodedString7 = new String(encoded7);
    }

    public static final String decodedString7;

    /**
     * Stores an XOR encoded value.
     */
    static {
        byte[] encoded8 = {};
        xorDecode(encoded8, 84);
        decodedString8 = new String(encoded8);
    }

    public static final String decodedString8;

    /**
     * Decodes a value that is not kept.
     */
    static {
        byte[] encoded9 = {};
        xorDecode(encoded9, 90);
        new String(encoded9);
    }

    /**
     * Decodes in place bytes encoded with XOR.
     *
     * @param encoded bytes encoded with XOR
     * @param key     key used to encode the original bytes
     */
    public static byte[] xorDecode(byte[] encoded, Integer key) {
        byte[] data = encoded;
        for (int i = data.length - 1; i > 0; i--) {
            data[i] ^= data[i - 1];
        }
        data[0] ^= key.byteValue();
        return data;
    }
}
