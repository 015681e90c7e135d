// Stand-in for the standalone-game pay library's result callback (the pay library is outside code, not served).
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onSuccess(String result);

    void onError(int code, String msg);
}
