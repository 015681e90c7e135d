/*
 * Hands a three-argument response from dispatchResponse to one static listener stored by
 * setListener, or logs an error when none is set. dispatchResponse has no Java caller in this
 * file, and the other methods are native entry points with no Java body.
 */
package com.melsatia;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class NativeCallbackBridge {
    /**
     * Single slot: a later setListener replaces the earlier listener, and setting null makes every
     * dispatch only log.
     */
    private static ResponseListener listener;

    public interface ResponseListener {
        void onResponse(int i, String str, String str2);
    }

    public static void setListener(ResponseListener responseListener) {
        listener = responseListener;
    }

    @SuppressWarnings("unused")
    public static void dispatchResponse(int i, String str, String str2) {
        // Read once into a local so the null check and the call use the same listener even if
        // setListener runs meanwhile.
        ResponseListener responseListener = listener;
        if (responseListener != null) {
            responseListener.onResponse(i, str, str2);
        } else {
            Log.e(
                HexDecryptUtils.decrypt(new byte[]{}, 72),
                HexDecryptUtils.decrypt(new byte[]{}, 57));
        }
    }

    public static native void CIPcHvTeXCgoFcUFBf(String first, String second, String third);

    public static native void CwUNGrnStBoPcDNUKxN(int first, int second);

    public static native void XByVLuKHjBKmbgxAn(String value);

    public static native void diXG(String value);

    public static native void elKWfgymNOLsYWqE(String value);

    public static native void fdQtfx(int value);

    public static native void wvowGDkuFBXxStv(String first, String second, String third);

    public static native void zbcypLNifpq(int first, int second);
}
