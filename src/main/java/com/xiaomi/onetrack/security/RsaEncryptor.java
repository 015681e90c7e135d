/*
 * Wraps a byte array with RSA public-key encryption, either under a built-in encoded key or under
 * caller-supplied X.509 key bytes. Both public methods parse the key, initialise a Cipher in
 * encrypt mode and run doFinal over the whole input in one pass, logging and returning null on
 * failure instead of throwing.
 */
package com.xiaomi.onetrack.security;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    public static final String TAG = null;

    private static final String CHARSET = null;

    private static final String ALGORITHM = null;

    private static final String PREFIX = null;
    private static final String SUFFIX = null;

    /**
     * Though declared to throw, every exception is caught inside, so callers must check for a null
     * result.
     */
    public static byte[] encrypt(byte[] data) throws Exception {
        byte[] result = null;
        try {
            RSAPublicKey publicKey = parseEncodedPublicKey(Base64DecryptUtils.decrypt(new byte[]{}, 184));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 76));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // doFinal handles a single block, so data must fit within the length limit set by the
            // key size and padding.
            result = cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.buildTag(HexDecryptUtils.decrypt(new byte[]{}, 62)), Base64DecryptUtils.decrypt(new byte[]{}, 110), e);
        }
        return result;
    }

    private static RSAPublicKey parsePublicKey(byte[] pemBytes) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(pemBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 25));
        return (RSAPublicKey) keyFactory.generatePublic(spec);
    }

    public static byte[] encryptWithPublicKey(byte[] publicKey, byte[] data) {
        byte[] result = null;
        try {
            RSAPublicKey pubKey = parsePublicKey(publicKey);
            // Unlike encrypt, no provider is named, so the platform's default provider for this
            // transformation is used.
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 208));
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            result = cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 42), e);
        }
        return result;
    }

    private static RSAPublicKey parseEncodedPublicKey(String pemEncoded) throws Exception {
        KeyFactory keyFactory;
        // The key factory depends on the API level: from 28 on the default provider is used, and
        // below 28 a named provider is requested.
        if (Build.VERSION.SDK_INT >= 28) {
            keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 135));
        } else {
            keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 174));
        }
        // The string is decoded by ByteCodec into X.509 SubjectPublicKeyInfo bytes before parsing;
        // a bad encoding throws out to the caller.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(ByteCodec.decode(pemEncoded));
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }
}
