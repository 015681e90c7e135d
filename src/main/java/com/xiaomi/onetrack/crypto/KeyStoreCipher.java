/*
 * Encrypts and decrypts short strings with a public/private key pair held in a KeyStore, creating
 * the pair on first use. Both public methods load the store, call ensureKeyPair and then fetch key
 * material by alias. Encryption uses the certificate's public key and returns Base64 text, and
 * decryption uses the private key on Base64 input. ensureKeyPair uses the KeyPairGeneratorSpec
 * builder below API 23 and reflection from API 23 on, and creates nothing below API 18. The public
 * methods are static synchronized, so key creation and use on one thread never interleave with
 * another.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreCipher {
    private static final String sealedText = HexDecryptUtils.decrypt(new byte[]{}, 25);
    private static final String packedText = Base64DecryptUtils.decrypt(new byte[]{}, 17);
    private static final String codedText = HexDecryptUtils.decrypt(new byte[]{}, 239);
    private static final String maskedText = HexDecryptUtils.decrypt(new byte[]{}, 30);
    /**
     * Computed once at class load by emptyString and read by SymmetricCipher.sortAndHash as a salt
     * appended to its input.
     */
    public static final String deviceSalt = emptyString();

    /**
     * Returns null instead of throwing when the store has no certificate under the alias, for
     * instance when ensureKeyPair created no pair.
     */
    public static synchronized String encryptWithKeyStore(Context context, String clearText) throws Exception {
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 155));
        KeyStore keyStore = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 141));
        // load(null) initialises the store without an input stream; containsAlias and
        // getCertificate throw KeyStoreException on a store that was never loaded.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(HexDecryptUtils.decrypt(new byte[]{}, 161));
        if (certificate != null) {
            cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
            byte[] bytes = clearText.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 125));
            // Base64.DEFAULT output includes line breaks; decryptWithKeyStore decodes with the
            // same flag, so the two match.
            return Base64.encodeToString(cipher.doFinal(bytes), Base64.DEFAULT);
        }
        return null;
    }

    /**
     * There is no null check here: if no key exists under the alias, the failure surfaces from
     * cipher.init and propagates to the caller.
     */
    public static synchronized String decryptWithKeyStore(Context context, String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 21));
        KeyStore keyStore = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 20));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(Base64DecryptUtils.decrypt(new byte[]{}, 254), null);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] ret = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        return new String(ret, HexDecryptUtils.decrypt(new byte[]{}, 36));
    }

    /**
     * Decodes an empty byte array with a named charset; on any exception it logs and keeps the
     * initial result, so a decoding failure does not abort class initialisation.
     */
    private static String emptyString() {
        String result = "";
        byte[] src = {};
        try {
            result = new String(src, HexDecryptUtils.decrypt(new byte[]{}, 222));
        }
        catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 219), e.getMessage());
        }
        return result;
    }

    /**
     * A pair is created only when the alias is absent, so repeated calls reuse the existing pair.
     * Every Throwable, including LinkageError from reflection, is logged and swallowed, so callers
     * go on and may fail or get null when they look up the key.
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(Base64DecryptUtils.decrypt(new byte[]{}, 208))) {
                // 4.3 以下版本不生成密钥对
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return;
                }
                // API levels 18 to 22 use the KeyPairGeneratorSpec builder directly, and API 23
                // and above build their spec through reflection.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    generateLegacyKeyPair(context);
                } else {
                    generateKeyPairReflective();
                }
            }
        } catch (Throwable t) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 38), t);
        }
    }

    /**
     * The certificate validity runs from now until one year later, and the serial number is fixed.
     * The pair returned by generateKeyPair is not used here, because callers later look keys up by
     * alias in the store.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void generateLegacyKeyPair(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar startDate = new GregorianCalendar();
        Calendar endDate = new GregorianCalendar();
        endDate.add(Calendar.YEAR, 1);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(Base64DecryptUtils.decrypt(new byte[]{}, 74)).setSubject(new X500Principal(Base64DecryptUtils.decrypt(new byte[]{}, 100))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(startDate.getTime()).setEndDate(endDate.getTime()).build();
        KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 67));
        kpGenerator.initialize(spec);
        kpGenerator.generateKeyPair();
    }

    /**
     * Every class, field and method is looked up by name at run time, so a missing one surfaces as
     * one of the declared reflective exceptions, and ensureKeyPair catches all of them.
     */
    private static void generateKeyPairReflective() throws ClassNotFoundException,
            NoSuchFieldException, IllegalAccessException, InvocationTargetException,
            InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException,
            NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // 通过反射构建参数规格并生成密钥对
        Class<?> specBuilderClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 172));
        if (specBuilderClass != null) {
            Constructor<?> builderConstructor = specBuilderClass.getConstructor(String.class, Integer.TYPE);
            Class<?> constantsClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 43));
            int firstFlag = constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 20)).getInt(null);
            int secondFlag = constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 125)).getInt(null);
            // The builder constructor takes an alias string and the bitwise OR of the two int
            // constants, so both flag bits are set in one argument.
            Object builder = builderConstructor.newInstance(Base64DecryptUtils.decrypt(new byte[]{}, 87), firstFlag | secondFlag);
            Method pairSetter = specBuilderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 249), String[].class);
            // The first setter receives a two-element String array read from static fields, and
            // the second setter below receives a one-element array; invoke needs the arrays
            // wrapped in Object[] so they are not spread into separate arguments.
            pairSetter.invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 243)).get(null), (String) constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 83)).get(null)}});
            Method singleSetter = specBuilderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 63), String[].class);
            singleSetter.invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 4)).get(null)}});
            Method build = specBuilderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 65));
            Object spec = build.invoke(builder);
            Class<?> keyPairGeneratorClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 130));
            if (keyPairGeneratorClass != null) {
                Method factoryMethod = keyPairGeneratorClass.getMethod(
                        HexDecryptUtils.decrypt(new byte[]{}, 169), String.class, String.class);
                // The factory method is static, hence the null receiver; its result is cast to
                // KeyPairGenerator, so any other return type throws ClassCastException.
                KeyPairGenerator kpGenerator = (KeyPairGenerator) factoryMethod.invoke(null, Base64DecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 112));
                Method initMethod = keyPairGeneratorClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 82), AlgorithmParameterSpec.class);
                // The init method is looked up with an AlgorithmParameterSpec parameter, so the
                // built spec object must implement that interface or invoke throws
                // IllegalArgumentException.
                initMethod.invoke(kpGenerator, spec);
                kpGenerator.generateKeyPair();
            }
        }
    }
}
