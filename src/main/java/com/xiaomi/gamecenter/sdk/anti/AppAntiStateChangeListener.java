package com.xiaomi.gamecenter.sdk.anti;

/**
 * 防沉迷状态
 */
public interface AppAntiStateChangeListener {
    /** 当前账号是否已实名 (可以阻塞, 不在主线程调用) */
    interface VerifyStateProvider {
        boolean isVerified();
    }
}
