package com.xiaomi.gamecenter.sdk.anti;

import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;

/**
 * 防沉迷: 登录后重新开始计时上报
 */
public class AntiManager {
    private static final AntiManager instance = new AntiManager();

    private AntiManager() {
    }

    public static AntiManager getInstance() {
        return instance;
    }

    public void refresh() {
        HeartBeatTimeReporter.reset(MiAntiConstants.antiEnabled);
    }
}
