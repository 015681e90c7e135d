/*
 * Links native code with Java. The native entry points take order, level and URL data, and results
 * come back through TlDNiIuvX. That method forwards them to a single static listener, or logs an
 * error when none is set.
 */
package com.zalvelor;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class mzhgjv {
    public static final int LEVEL_ZERO = 0;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_FOUR = 4;

    /**
     * Holds only one listener at a time. setListener replaces it, and setting null makes later
     * results only logged.
     */
    private static ResponseListener listener;

    public static native void hoPkekZOY(int type, String orderId, String productId, float amount, int channel);

    public static native void VbwIdAbAJXLszt(int type, int level);


    public static native void lMlUrZZV();

    public static native void MDzHNkbeZLxLZPN(int level);

    public static native void SfpTEm(String url, String jsonData);

//     将结果转发给已注册的监听器
    public static void TlDNiIuvX( String data, int resultType,  int code){
        if (listener != null) {
            // The arguments pass through unchanged and in the same order.
            listener.onResponse(data, resultType, code);
        } else {
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 16),
                    HexDecryptUtils.decrypt(new byte[]{}, 165));
        }
    }

    /// 监听回调接口
    public interface ResponseListener {
        void onResponse( String data,  int resultType,  int code);
    }

    public static void setListener(ResponseListener socketListener){
        listener = socketListener;
    }
}
