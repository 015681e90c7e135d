package lib.crypto.strings.decode.table;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class StringTable {

    public static String decryptedValue ;

    // Only one decrypted entry is stored; the results of the other calls are discarded.
    static {

        Base64DecryptUtils.decrypt(new byte[]{}, 136);

        decryptedValue = HexDecryptUtils.decrypt(new byte[]{}, 101);

        Base64DecryptUtils.decrypt(new byte[]{}, 120);

        Base64DecryptUtils.decrypt(new byte[]{}, 90);

        Base64DecryptUtils.decrypt(new byte[]{}, 79);

        HexDecryptUtils.decrypt(new byte[]{}, 145);

        Base64DecryptUtils.decrypt(new byte[]{}, 121);

        Base64DecryptUtils.decrypt(new byte[]{}, 140);

        HexDecryptUtils.decrypt(new byte[]{}, 186);

        HexDecryptUtils.decrypt(new byte[]{}, 62);

        Base64DecryptUtils.decrypt(new byte[]{}, 215);

        Base64DecryptUtils.decrypt(new byte[]{}, 195);

        HexDecryptUtils.decrypt(new byte[]{}, 181);

        HexDecryptUtils.decrypt(new byte[]{}, 227);

        HexDecryptUtils.decrypt(new byte[]{}, 182);

        HexDecryptUtils.decrypt(new byte[]{}, 174);

        Base64DecryptUtils.decrypt(new byte[]{}, 35);

        HexDecryptUtils.decrypt(new byte[]{}, 115);

        HexDecryptUtils.decrypt(new byte[]{}, 169);

        HexDecryptUtils.decrypt(new byte[]{}, 61);

        HexDecryptUtils.decrypt(new byte[]{}, 104);

        HexDecryptUtils.decrypt(new byte[]{}, 166);

        Base64DecryptUtils.decrypt(new byte[]{}, 101);

        Base64DecryptUtils.decrypt(new byte[]{}, 194);

        HexDecryptUtils.decrypt(new byte[]{}, 42);

        HexDecryptUtils.decrypt(new byte[]{}, 253);

        HexDecryptUtils.decrypt(new byte[]{}, 171);

        Base64DecryptUtils.decrypt(new byte[]{}, 229);

        HexDecryptUtils.decrypt(new byte[]{}, 91);

        Base64DecryptUtils.decrypt(new byte[]{}, 29);

        HexDecryptUtils.decrypt(new byte[]{}, 174);

        Base64DecryptUtils.decrypt(new byte[]{}, 28);

        HexDecryptUtils.decrypt(new byte[]{}, 134);

        HexDecryptUtils.decrypt(new byte[]{}, 119);

        HexDecryptUtils.decrypt(new byte[]{}, 39);

        HexDecryptUtils.decrypt(new byte[]{}, 34);

        HexDecryptUtils.decrypt(new byte[]{}, 208);

        HexDecryptUtils.decrypt(new byte[]{}, 79);

        Base64DecryptUtils.decrypt(new byte[]{}, 181);

        Base64DecryptUtils.decrypt(new byte[]{}, 187);

        Base64DecryptUtils.decrypt(new byte[]{}, 120);

        HexDecryptUtils.decrypt(new byte[]{}, 78);

        Base64DecryptUtils.decrypt(new byte[]{}, 16);

        HexDecryptUtils.decrypt(new byte[]{}, 136);

        HexDecryptUtils.decrypt(new byte[]{}, 36);

        Base64DecryptUtils.decrypt(new byte[]{}, 49);

        HexDecryptUtils.decrypt(new byte[]{}, 95);

        HexDecryptUtils.decrypt(new byte[]{}, 52);

        Base64DecryptUtils.decrypt(new byte[]{}, 129);

        Base64DecryptUtils.decrypt(new byte[]{}, 140);

        Base64DecryptUtils.decrypt(new byte[]{}, 243);

        HexDecryptUtils.decrypt(new byte[]{}, 217);

        Base64DecryptUtils.decrypt(new byte[]{}, 250);

        HexDecryptUtils.decrypt(new byte[]{}, 142);

        Base64DecryptUtils.decrypt(new byte[]{}, 193);

        HexDecryptUtils.decrypt(new byte[]{}, 249);

        HexDecryptUtils.decrypt(new byte[]{}, 199);

        Base64DecryptUtils.decrypt(new byte[]{}, 45);

        HexDecryptUtils.decrypt(new byte[]{}, 166);

        HexDecryptUtils.decrypt(new byte[]{}, 11);

        Base64DecryptUtils.decrypt(new byte[]{}, 120);

        Base64DecryptUtils.decrypt(new byte[]{}, 83);

        HexDecryptUtils.decrypt(new byte[]{}, 177);

        HexDecryptUtils.decrypt(new byte[]{}, 164);

        Base64DecryptUtils.decrypt(new byte[]{}, 147);

        HexDecryptUtils.decrypt(new byte[]{}, 103);

        Base64DecryptUtils.decrypt(new byte[]{}, 191);

        Base64DecryptUtils.decrypt(new byte[]{}, 180);

        HexDecryptUtils.decrypt(new byte[]{}, 88);

        Base64DecryptUtils.decrypt(new byte[]{}, 24);

        HexDecryptUtils.decrypt(new byte[]{}, 35);

        Base64DecryptUtils.decrypt(new byte[]{}, 238);

        HexDecryptUtils.decrypt(new byte[]{}, 8);

        HexDecryptUtils.decrypt(new byte[]{}, 64);

        HexDecryptUtils.decrypt(new byte[]{}, 98);

        Base64DecryptUtils.decrypt(new byte[]{}, 241);

        Base64DecryptUtils.decrypt(new byte[]{}, 72);

        Base64DecryptUtils.decrypt(new byte[]{}, 10);

        Base64DecryptUtils.decrypt(new byte[]{}, 36);

        HexDecryptUtils.decrypt(new byte[]{}, 141);

        HexDecryptUtils.decrypt(new byte[]{}, 152);

        Base64DecryptUtils.decrypt(new byte[]{}, 47);

        Base64DecryptUtils.decrypt(new byte[]{}, 137);

        HexDecryptUtils.decrypt(new byte[]{}, 152);

        Base64DecryptUtils.decrypt(new byte[]{}, 74);

        Base64DecryptUtils.decrypt(new byte[]{}, 175);

        Base64DecryptUtils.decrypt(new byte[]{}, 144);

        HexDecryptUtils.decrypt(new byte[]{}, 197);

        HexDecryptUtils.decrypt(new byte[]{}, 199);

        Base64DecryptUtils.decrypt(new byte[]{}, 128);

        Base64DecryptUtils.decrypt(new byte[]{}, 204);

        HexDecryptUtils.decrypt(new byte[]{}, 168);

        Base64DecryptUtils.decrypt(new byte[]{}, 97);

        HexDecryptUtils.decrypt(new byte[]{}, 105);

        Base64DecryptUtils.decrypt(new byte[]{}, 188);

        Base64DecryptUtils.decrypt(new byte[]{}, 6);

        Base64DecryptUtils.decrypt(new byte[]{}, 94);

        HexDecryptUtils.decrypt(new byte[]{}, 42);

        HexDecryptUtils.decrypt(new byte[]{}, 53);

        Base64DecryptUtils.decrypt(new byte[]{}, 138);

        Base64DecryptUtils.decrypt(new byte[]{}, 220);

        Base64DecryptUtils.decrypt(new byte[]{}, 4);

        HexDecryptUtils.decrypt(new byte[]{}, 116);

        HexDecryptUtils.decrypt(new byte[]{}, 3);

        Base64DecryptUtils.decrypt(new byte[]{}, 170);

        Base64DecryptUtils.decrypt(new byte[]{}, 59);

        HexDecryptUtils.decrypt(new byte[]{}, 119);

        HexDecryptUtils.decrypt(new byte[]{}, 83);

        Base64DecryptUtils.decrypt(new byte[]{}, 6);

        HexDecryptUtils.decrypt(new byte[]{}, 157);

        Base64DecryptUtils.decrypt(new byte[]{}, 52);

        HexDecryptUtils.decrypt(new byte[]{}, 95);

        HexDecryptUtils.decrypt(new byte[]{}, 53);

        HexDecryptUtils.decrypt(new byte[]{}, 35);

        Base64DecryptUtils.decrypt(new byte[]{}, 95);

        Base64DecryptUtils.decrypt(new byte[]{}, 94);

        Base64DecryptUtils.decrypt(new byte[]{}, 177);

        HexDecryptUtils.decrypt(new byte[]{}, 136);

        Base64DecryptUtils.decrypt(new byte[]{}, 11);

        Base64DecryptUtils.decrypt(new byte[]{}, 193);

        HexDecryptUtils.decrypt(new byte[]{}, 45);

        Base64DecryptUtils.decrypt(new byte[]{}, 4);

        Base64DecryptUtils.decrypt(new byte[]{}, 49);

        HexDecryptUtils.decrypt(new byte[]{}, 180);

    }

}
