package com.xiaomi.gamecenter.sdk;

import java.util.List;

/**
 * SDK 初始化的进度
 */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> loginMethods, int code);

    void onMiSplashEnd();
}
