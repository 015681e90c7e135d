/*
 * Provides RSA public-key encryption. encryptWithDefaultKey uses a built-in encoded public key
 * loaded by loadPublicKey. rsaEncrypt parses X.509 key bytes supplied by the caller through
 * parsePublicKey. Both catch every exception, log it and return null, so callers must check the
 * result.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncrypter {

    public static final String TAG = null;

    private static final String ALGORITHM = null;
    private static final String SEPARATOR = null;
    private static final String CHARSET = null;
    private static final String MODE = null;

    /**
     * ConfigManager uses this to wrap its AES key; a null return there propagates into the
     * encoding step.
     */
    public static byte[] encryptWithDefaultKey(byte[] data) throws Exception {
        RSAPublicKey publicKey;
        byte[] encrypted = null;
        try {
            publicKey = RsaEncrypter.loadPublicKey(Base64DecryptUtils.decrypt(new byte[0], 86));
            // The cipher is requested with a transformation and an explicitly named provider; an
            // unavailable provider ends in the catch and a null result.
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[0], 224), Base64DecryptUtils.decrypt(new byte[0], 236));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // The data is encrypted in a single block, so it must fit within the key's modulus
            // minus any padding overhead, or the call fails and null is returned.
            encrypted = cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Logger2.tagFor(HexDecryptUtils.decrypt(new byte[0], 173)),
                    HexDecryptUtils.decrypt(new byte[0], 169), e);
        }
        return encrypted;
    }

    /**
     * The bytes must be an X.509 SubjectPublicKeyInfo encoding, or generatePublic throws to the
     * caller.
     */
    private static RSAPublicKey parsePublicKey(byte[] publicKeyBytes) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[0], 7));
        return (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyBytes));
    }

    /**
     * Unlike encryptWithDefaultKey, the cipher here uses the default provider.
     */
    public static byte[] rsaEncrypt(byte[] publicKeyBytes, byte[] data) {
        byte[] encrypted = null;
        try {
            RSAPublicKey publicKey = parsePublicKey(publicKeyBytes);
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[0], 177));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encrypted = cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[0], 106), Base64DecryptUtils.decrypt(new byte[0], 46), e);
        }
        return encrypted;
    }

    private static RSAPublicKey loadPublicKey(String key) throws Exception {
        // Older API levels request the key factory from an explicitly named provider.
        KeyFactory keyFactory = Build.VERSION.SDK_INT >= 28 ?
                KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[0], 251)) :
                KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[0], 39), HexDecryptUtils.decrypt(new byte[0], 121));
        // The key string is decoded to bytes first and must then hold an X.509-encoded public key.
        return (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(KeyProvider.decodeToBytes(key)));
    }
}
