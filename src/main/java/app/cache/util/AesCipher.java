/*
 * Encrypts and decrypts strings with javax.crypto. It derives a 16-byte key from a text key and
 * uses the same bytes as the IV. encrypt and decrypt return null on any failure. The Base64
 * wrappers turn those byte results into strings and map failure to an empty string.
 */
package app.cache.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * Charset used to turn both the key text and the plaintext into bytes in encrypt and padKey.
     */
    public static Charset charset = Charset.forName(Base64DecryptUtils.decrypt(new byte[]{
    }, 122));

    static {
        Base64DecryptUtils.decrypt(new byte[]{
        }, 248);
        HexDecryptUtils.decrypt(new byte[]{
        }, 113);
    }

    //加密
    public static byte[] encrypt(String content, String aes_key) {
        // Any failure, including a null key or null content, is caught here: the stack trace is
        // printed and null is returned.
        try {
            //将字符串作为key获取byte[]
            byte[] aes_key_bytes = padKey(aes_key);
            //获取密匙的秘要
            SecretKeySpec key = new SecretKeySpec(aes_key_bytes, Base64DecryptUtils.decrypt(new byte[]{
            }, 24));
            //实例化Cipher对象
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{
            }, 85));
            //初始化Cipher对象，设置为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(aes_key_bytes));
            //执行操作
            return cipher.doFinal(content.getBytes(charset));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    //pad key
    public static byte[] padKey(String aes_key) {
        // Copies at most 16 bytes and fills the rest with the character '0', so "abc" gives a, b,
        // c followed by thirteen '0' bytes. Keys longer than 16 bytes are cut off, and a null key
        // throws here.
        byte[] tmp = aes_key.getBytes(charset);
        byte[] ret = new byte[16];
        for (int i = 0; i < 16; i++) {
            if (tmp.length > i) {
                ret[i] = tmp[i];
            } else {
                ret[i] = '0';
            }
        }
        return ret;
    }

    //加密为Base64字符串
    public static String encryptToBase64(String content, String key) {
        byte[] ret = encrypt(content, key);
        // A failed encrypt yields an empty string rather than null; NO_WRAP keeps the Base64
        // output on a single line.
        if (null != ret) {
            return new String(Base64.encode(ret, Base64.NO_WRAP));
        }
        return "";
    }

    //解密从Base64字符串
    public static String decryptFromBase64(String content, String key) {
        String ret = "";
        // Null or empty input returns an empty string without touching the cipher.
        if (TextUtils.isEmpty(content)) {
            return ret;
        }
        try {
            // Malformed Base64 throws, and the catch swallows it, leaving the empty result.
            byte[] tmp = Base64.decode(content.getBytes(), Base64.NO_WRAP);
            if (null != tmp) {
                byte[] ret_tmp = decrypt(tmp, key);
                if (null != ret_tmp) {
                    // The decrypted bytes are turned into text with the platform default charset.
                    ret = new String(ret_tmp);
                }
            }
        } catch (Exception exception) {
            //解析失败时返回空串，不打印
        }
        return ret;
    }

    //解密
    public static byte[] decrypt(byte[] content, String aes_key) {
        // Works like encrypt: the same padded key serves as both key and IV, and any failure
        // returns null.
        try {
            //将字符串作为key获取byte[]
            byte[] aes_key_bytes = padKey(aes_key);
            //获取密匙的秘要
            SecretKeySpec key = new SecretKeySpec(aes_key_bytes, HexDecryptUtils.decrypt(new byte[]{
            }, 195));
            //实例化Cipher对象
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{
            }, 115));
            //初始化Cipher对象，设置为解密模式
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(aes_key_bytes));
            //执行操作
            return cipher.doFinal(content);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }
}
