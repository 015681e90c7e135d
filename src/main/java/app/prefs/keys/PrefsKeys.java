/*
 * Maps small numeric slot ids to storage keys and reads or writes int and byte-array values in
 * MmkvStore under them. Each method picks its key through a branch or switch on the slot,
 * obtaining the key string from a HexDecryptUtils or Base64DecryptUtils call, and does nothing for
 * slots outside its set. Byte arrays are held as strings, converted through Utils.encodeBytes and
 * Utils.decodeBytes.
 */
package app.prefs.keys;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import ad.feed.MmkvStore;

public final class PrefsKeys {

    /**
     * The body is empty, so calling it sets up no state, and the other methods here do not rely on
     * it.
     */
    public static void init(Context context) {

    }

    // Only slots 12 and 23 hold int values; other slots are ignored.
    public static void saveInt(int i, int i2) {
        String decrypt;
        // Slot 12 takes the outer else branch and slot 23 passes both checks; any other slot
        // returns before anything is written.
        if (i != 12) {
            if (i != 23) {
                return;
            }
            decrypt = HexDecryptUtils.decrypt(new byte[]{}, 188);
        } else {
            decrypt = HexDecryptUtils.decrypt(new byte[]{}, 107);
        }
        MmkvStore.putInt(decrypt, i2);
    }

    // Byte values are stored as encoded strings under the key for the given slot.
    public static void saveBytes(int i, byte[] bArr) {
        String decrypt;
        // Accepted slots are 19 to 22, 24 and 25; slot 23 and all others fall to default and store
        // nothing.
        switch (i) {
            case 19:
                decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 170);
                break;
            case 20:
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 195);
                break;
            case 21:
                decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 68);
                break;
            case 22:
                decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 183);
                break;
            case 24:
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 11);
                break;
            case 25:
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 202);
                break;
            default:
                return;
        }
        MmkvStore.putString(decrypt, Utils.encodeBytes(bArr));
    }

    public static int getInt(int i) {
        // Zero is the result for unknown slots and for any exception below.
        int i2 = 0;
        String decrypt;
        try {
            if (i != 12) {
                if (i != 23) {
                    return i2;
                }
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 127);
            } else {
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 227);
            }
            // An absent key also yields 0, so an unset slot looks the same as a stored zero.
            return MmkvStore.getInt(decrypt, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return i2;
        }
    }

    public static byte[] getBytes(int i) {
        String decrypt;
        switch (i) {
            case 19:
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 213);
                break;
            case 20:
                decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 148);
                break;
            case 21:
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 41);
                break;
            case 22:
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 255);
                break;
            case 24:
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 161);
                break;
            case 25:
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 93);
                break;
            default:
                // Unknown slots give an empty array rather than null.
                return "".getBytes();
        }
        // An absent entry passes the empty default to decodeBytes; there is no try here, so
        // exceptions reach the caller, unlike getInt.
        return Utils.decodeBytes(MmkvStore.getString(decrypt, ""));
    }
}
