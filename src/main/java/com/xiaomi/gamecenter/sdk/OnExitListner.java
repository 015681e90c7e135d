package com.xiaomi.gamecenter.sdk;

/**
 * 退出确认的结果
 */
public interface OnExitListner {
    void onExit(int code);
}
