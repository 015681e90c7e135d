package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/**
 * 消息的接收者
 */
public interface MiMsgCallback {
    void onShowToast();

    void onMessage(MiMsgEntity entity);

    void onResume();

    void onPause();
}
