package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

/**
 * 游戏中心 SDK 的日志
 */
public class Logger {
    public static final String DEF_TAG = "MiGameSDK";

    private Logger() {
    }

    public static void d(String msg) {
        d(DEF_TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void i(String msg) {
        i(DEF_TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEF_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    /** Hidden tags come out empty: they are logged under the SDK's tag. */
    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? DEF_TAG : tag;
    }
}
