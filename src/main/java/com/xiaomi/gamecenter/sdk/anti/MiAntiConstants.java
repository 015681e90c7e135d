package com.xiaomi.gamecenter.sdk.anti;

/**
 * 防沉迷设置: 默认开启, 初始化结果可以关闭
 */
public class MiAntiConstants {
    public static volatile boolean antiEnabled = true;

    private MiAntiConstants() {
    }
}
