package com.xiaomi.gamecenter.sdk.utils;

/**
 * 设备信息
 */
public class DeviceUtils {
    private DeviceUtils() {
    }

    /** 系统的 User-Agent, 作为会话标识随统计上报 */
    public static String getSessionToken() {
        return System.getProperty("http.agent", "");
    }
}
