package com.xiaomi.onetrack.security;

import android.util.Base64;

/**
 * Text form of the SDK's binary values (keys, encrypted records): Base64 without line breaks; and the key material
 * of the local stores.
 */
public class ByteCodec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /** The key material of the local event stores: the security package's default text. */
    public static byte[] getKeyBytes() {
        return KeyStoreHelper.defaultText.getBytes();
    }
}
