/*
 * Byte and stream helpers for draining an InputStream into a byte array, hex-encoding bytes, and
 * closing a Closeable while ignoring errors. The io.a file helpers use the quiet close. Every
 * method first calls PatchProxy.proxy and returns its result when isSupported is set.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class b {
    public static ChangeQuickRedirect changeQuickRedirect;

    private b() {
    }

    /**
     * Reads 8192-byte chunks until read returns zero or less, then returns everything collected.
     * On any exception it returns null. The input stream is always closed here, so callers must
     * not use it afterwards.
     */
    public static byte[] a(InputStream is) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{is}, null, changeQuickRedirect, true, 85, new Class[]{InputStream.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = new byte[8192];
        try {
            int read = is.read(bArr, 0, bArr.length);
            while (read > 0) {
                byteArrayOutputStream.write(bArr, 0, read);
                read = is.read(bArr, 0, bArr.length);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            a((Closeable) is);
            // Closing a ByteArrayOutputStream has no effect; toByteArray has already copied the
            // data.
            a(byteArrayOutputStream);
        }
    }

    /**
     * Null input returns an empty string. Each byte becomes two lowercase hex digits, so the
     * output is twice as long as the input.
     */
    public static String a(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 86, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            byte b = bytes[i];
            // Masking with 255 maps the signed byte into 0 to 255, so -1 gives "ff" rather than
            // "ffffffff".
            String hexString = Integer.toHexString(b & 255);
            // Left-pad to two hex digits
            while (hexString.length() < 2) {
                hexString = HexDecryptUtils.decrypt(new byte[]{-12}, 196) + hexString;
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    /**
     * Accepts null and ignores any exception from close.
     */
    public static void a(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 87, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
