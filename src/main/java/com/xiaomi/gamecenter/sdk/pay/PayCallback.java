package com.xiaomi.gamecenter.sdk.pay;

/**
 * 收银台的支付结果
 */
public interface PayCallback {
    void onPaySuccess(String result);

    void onPayError(int code, String msg);

    /** 只有结果码时: 0 为成功, 其余为失败 */
    default void onResult(int code, String msg) {
        if (code == 0) {
            onPaySuccess(msg);
        } else {
            onPayError(code, msg);
        }
    }
}
