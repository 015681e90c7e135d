package com.xiaomi.gamecenter.sdk.anti.core.reporter;

/**
 * 游戏时长心跳上报的开关与起点. 关闭防沉迷时不上报.
 */
public class HeartBeatTimeReporter {
    public static volatile boolean reportEnabled = true;
    public static volatile long startTime;

    private HeartBeatTimeReporter() {
    }

    public static void reset(boolean enabled) {
        reportEnabled = enabled;
        startTime = System.currentTimeMillis();
    }
}
