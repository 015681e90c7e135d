/*
 * Public-key encryption of short strings with a key pair kept in a platform KeyStore. encrypt and
 * decrypt each load the store and call ensureKeyPair, which creates the pair when the alias is
 * missing. They then use the certificate's public key or the private key with a Cipher whose
 * transformation name is decoded at call time. Key creation takes one of two routes by SDK level,
 * KeyPairGeneratorSpec for 18 to 22 and reflection for 23 and up, and does nothing below 18. Both
 * entry points are synchronized on the class, so the existence check and the generation cannot
 * interleave across threads.
 */
package com.xiaomi.onetrack.security;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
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

public class KeyStoreHelper {

    private static final String keyAlias = HexDecryptUtils.decrypt(new byte[]{}, 211);
    private static final String base64Value = Base64DecryptUtils.decrypt(new byte[]{}, 249);
    private static final String otherBase64Value = Base64DecryptUtils.decrypt(new byte[]{}, 28);
    private static final String hexValue = HexDecryptUtils.decrypt(new byte[]{}, 162);
    /**
     * Computed once during static initialization; CipherUtils.hashSorted appends it to its input
     * before sorting.
     */
    public static final String defaultText = createDefaultText();

    /**
     * 加密
     *
     * @param context   上下文
     * @param plaintext 待加密明文
     * @return Base64编码的密文，取不到证书时返回null
     * @throws Exception 加密出错时抛出
     */
    public static synchronized String encrypt(Context context, String plaintext) throws Exception {
        Cipher inCipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 229));
        KeyStore ks = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 117));
        // A KeyStore must be loaded before any lookup; null passes no input stream or password.
        ks.load(null);
        ensureKeyPair(context, ks);
        Certificate cert = ks.getCertificate(HexDecryptUtils.decrypt(new byte[]{}, 211));
        // cert is null when nothing is stored under this alias, for example below SDK 18 where
        // ensureKeyPair creates nothing, or after a creation failure it swallowed. The caller then
        // gets null rather than an exception.
        if (cert != null) {
            inCipher.init(Cipher.ENCRYPT_MODE,
                    cert.getPublicKey());
            byte[] encValue = inCipher.doFinal(plaintext.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 96)));
            // Base64.DEFAULT may insert line breaks; decrypt decodes with flag 0, which is the
            // same DEFAULT.
            return Base64.encodeToString(encValue, Base64.DEFAULT);
        }
        return null;
    }

    /**
     * 解密
     */
    public static synchronized String decrypt(Context context, String str) throws Exception {
        Cipher output = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 51));
        KeyStore keyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 221));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        // Unlike encrypt, this method has no null-result path: any failure, including a missing
        // key, leaves through the declared Exception.
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(HexDecryptUtils.decrypt(new byte[]{}, 220), null);
        output.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] valuesDecrypted = output.doFinal(Base64.decode(str, 0));
        // The plaintext is decoded with a charset name from HexDecryptUtils, while encrypt encoded
        // it with a name from Base64DecryptUtils, so both must name the same charset for a round
        // trip.
        return new String(valuesDecrypted, HexDecryptUtils.decrypt(new byte[]{}, 32));
    }


    /**
     * 由字节数组生成默认文本
     */
    private static String createDefaultText() {
        byte[] bytes = {};
        String real = "";
        try {
            // An unsupported charset name makes this constructor throw; the catch keeps class
            // initialization from failing, and real keeps its initial value.
            real = new String(bytes, HexDecryptUtils.decrypt(new byte[]{}, 12));
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 68), e.getMessage());
        }
        return real;
    }

    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            // A pair is generated only when the alias is absent, so repeated encrypt and decrypt
            // calls reuse one pair.
            if (!keyStore.containsAlias(HexDecryptUtils.decrypt(new byte[]{}, 76))) {
                // Below SDK 18 no pair is created, and encrypt then returns null.
                if (Build.VERSION.SDK_INT < 18) {
                    return;
                }
                // Example: SDK 21 takes the KeyPairGeneratorSpec path, and SDK 23 or later takes
                // the reflective one.
                if (Build.VERSION.SDK_INT < 23) {
                    createKeyPairWithSpec(context);
                } else {
                    createKeyPairReflectively();
                }
            }
        } catch (Throwable th) {
            // Catching Throwable keeps every creation failure, including LinkageError from
            // reflection, inside this method; callers see it only as a missing certificate or key.
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 81), th);
        }
    }

    @TargetApi(18)
    private static void createKeyPairWithSpec(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // Field 1 is Calendar.YEAR, so the certificate is valid from now until one year later.
        end.add(1, 1);
        AlgorithmParameterSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(HexDecryptUtils.decrypt(new byte[]{}, 193)).setSubject(new X500Principal(HexDecryptUtils.decrypt(new byte[]{}, 97))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 140));
        generator.initialize(spec);
        // The returned pair is not kept; encrypt and decrypt read it back from the KeyStore.
        generator.generateKeyPair();
    }

    /**
     * 通过反射构建参数并生成密钥对
     */
    private static void createKeyPairReflectively() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class<?> specBuilderClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 143));
        if (specBuilderClass != null) {
            // The builder comes from a (String, int) constructor, and the int is the bitwise OR of
            // two int constants read from constantsClass: for example, flags 1 and 2 combine to 3.
            Constructor<?> con = specBuilderClass.getConstructor(String.class, Integer.TYPE);
            Class<?> constantsClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 158));
            int firstFlag = constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 141)).getInt(null);
            int secondFlag = constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 162)).getInt(null);
            Object builder = con.newInstance(Base64DecryptUtils.decrypt(new byte[]{}, 26), Integer.valueOf(firstFlag | secondFlag));
            // Each of the two setter calls passes a String[] filled from static String fields of
            // constantsClass. The array is wrapped in an Object[] so that invoke treats it as a
            // single argument rather than spreading it as varargs.
            specBuilderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 247), String[].class).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 140)).get(null), (String) constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 132)).get(null)}});
            specBuilderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 32), String[].class).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 124)).get(null)}});
            // The built spec stays typed as Object and reaches initialize through that method's
            // AlgorithmParameterSpec parameter.
            Object spec = specBuilderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 25)).invoke(builder);
            Class<?> generatorClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 225));
            if (generatorClass != null) {
                // The factory is invoked as a static method with a null receiver and two decoded
                // names.
                KeyPairGenerator generator = (KeyPairGenerator) generatorClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 27), String.class, String.class).invoke(null, HexDecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 81));
                generatorClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 53), AlgorithmParameterSpec.class).invoke(generator, spec);
                // Any reflection or generation exception propagates to ensureKeyPair, which logs
                // it.
                generator.generateKeyPair();
            }
        }
    }
}
