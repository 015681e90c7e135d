package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

/**
 * 调试开关: 由系统日志级别决定 (adb shell setprop log.tag.MiGameSDK DEBUG)
 */
public class DebugUtils {
    private DebugUtils() {
    }

    public static boolean isDebug() {
        return Log.isLoggable(Logger.DEF_TAG, Log.DEBUG);
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }
}
