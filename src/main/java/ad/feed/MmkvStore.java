/*
 * Wraps one multi-process MMKV instance, whose ID is recovered from a byte table when the class
 * loads, as a static key-value store with typed get, put, remove and clear calls. init must run
 * before any accessor, because it initializes MMKV when no root directory is set and then runs a
 * one-time migration of older data from the default MMKV or from a SharedPreferences file. Every
 * accessor reopens the instance through getMMKV.
 */
package ad.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tencent.mmkv.MMKV;

public final class MmkvStore {
    private static boolean initialized;
    /**
     * Computed once during class initialization, so the ID is fixed for the life of the process.
     */
    private static final String mmkvId = new String(unscramble(new byte[]{}, Integer.valueOf(29)));

    private MmkvStore() {
    }

    /**
     * Runs only while the checked int is 0 and the checked boolean is false. It then either copies
     * one int from the default MMKV or imports a whole SharedPreferences file, and afterwards
     * writes true to a boolean entry.
     */
    private static void migrateFromPrefs(Context context) {
        if (getInt(Base64DecryptUtils.decrypt(new byte[]{}, 108), 0) == 0
                && !getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 211), false)) {
            if (MMKV.defaultMMKV().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 241), 0) == 0) {
                int value = MMKV.defaultMMKV().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 37), 0);
                putInt(Base64DecryptUtils.decrypt(new byte[]{}, 96), value);
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 61), Context.MODE_PRIVATE);
                getMMKV().importFromSharedPreferences(sharedPreferences);
            }
            putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 67), true);
        }
    }

    // Undoes the chained XOR encoding of the given bytes in place.
    private static byte[] unscramble(byte[] bytes, Integer seed) {
        int length = bytes.length;
        if (length == 0) {
            return bytes;
        }
        // Walks from the end so each byte is XORed with its predecessor while that byte is still
        // encoded. For example, [0x10, 0x13] with seed 0x29 gives [0x39, 0x03].
        for (int i = length - 1; i > 0; i--) {
            bytes[i] = (byte) (bytes[i] ^ bytes[i - 1]);
        }
        bytes[0] = (byte) (bytes[0] ^ seed.intValue());
        return bytes;
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getMMKV().getBoolean(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return getMMKV().getFloat(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getMMKV().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getMMKV().getLong(key, defValue);
    }

    public static MMKV getMMKV() {
        // Mode 2 is MMKV.MULTI_PROCESS_MODE, which lets several processes share the same file.
        return MMKV.mmkvWithID(mmkvId, 2);
    }

    public static String getString(String key, String defValue) {
        return getMMKV().getString(key, defValue);
    }

    /**
     * The initialized flag skips MMKV setup and migration on repeated calls, but SessionTracker's
     * init still runs every time.
     */
    public static void init(Context context) {
        if (!initialized) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrateFromPrefs(context);
        }
        SessionTracker.shared().init();
        initialized = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }
}
