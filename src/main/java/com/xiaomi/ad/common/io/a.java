/*
 * File helpers for an existence check, writing a string or a byte array to a file, and reading a
 * whole file back as a String. The string writer appends a fixed suffix and delegates to the byte
 * writer. Both the reader and the byte writer release their streams through b.a(Closeable) in a
 * finally block, so the stream is closed on success and on failure. Every method first calls
 * PatchProxy.proxy and returns its result when isSupported is set.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class a {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String a = "";

    private a() {
    }

    /**
     * A null or empty path returns false without touching the file system.
     */
    public static boolean a(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 81, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * Null content returns false. Otherwise the suffix is appended before encoding with the
     * platform default charset, and the write replaces any existing file.
     */
    public static boolean a(String content, File destination) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content, destination}, null, changeQuickRedirect, true, 82, new Class[]{String.class, File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (content == null) {
            return false;
        }
        return a((content + Base64DecryptUtils.decrypt(new byte[]{}, 226)).getBytes(), destination);
    }

    /**
     * The buffer is sized from available() and decoded with the platform default charset. A null
     * source returns null. So does a missing file, because FileNotFoundException is an IOException
     * caught below.
     */
    public static String a(File source) {
        String str;
        FileInputStream fileInputStream = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 83, new Class[]{File.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (source == null) {
            return null;
        }
        try {
            fileInputStream = new FileInputStream(source);
            byte[] bArr = new byte[fileInputStream.available()];
            fileInputStream.read(bArr);
            str = new String(bArr);
        } catch (IOException e) {
            e.printStackTrace();
            str = null;
        } finally {
            // Cast selects the close overload rather than the stream reader
            b.a((Closeable) fileInputStream);
        }
        return str;
    }

    /**
     * FileOutputStream opened without append truncates any existing destination. Null bytes return
     * false before the file is opened.
     */
    public static boolean a(byte[] bytes, File destination) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes, destination}, null, changeQuickRedirect, true, 84, new Class[]{byte[].class, File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (bytes == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(destination);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            // The finally block still closes the stream before this true is returned.
            return true;
        } catch (Exception e) {
            MLog.e(a, Base64DecryptUtils.decrypt(new byte[]{}, 64), e);
            // If the write fails, the partly written file is deleted, so no truncated copy is left
            // behind.
            if (destination.exists()) {
                destination.delete();
            }
            return false;
        } finally {
            b.a(fileOutputStream);
        }
    }
}
