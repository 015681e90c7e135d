package com.xiaomi.gamecenter.sdk;

/**
 * 支付结果: code 0 为成功
 */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
