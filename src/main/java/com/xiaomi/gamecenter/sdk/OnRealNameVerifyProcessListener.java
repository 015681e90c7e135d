package com.xiaomi.gamecenter.sdk;

/**
 * 实名认证的结果
 */
public interface OnRealNameVerifyProcessListener {
    void closeProgress();

    void onFailure();

    void onSuccess();
}
