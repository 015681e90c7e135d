package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

import java.util.concurrent.ExecutorService;

/**
 * 没有游戏中心应用 (Hy 模式) 时的工具: 帮助页地址、任务线程池
 */
public class HyUtils {
    /** 游戏中心帮助页 (防沉迷说明) 的地址前缀; the page's address is not given in the code: it is empty. */
    public static String urlPrefix = "";

    private HyUtils() {
    }

    /** 游戏中心应用不在时为 Hy 模式 */
    public static boolean isHyApp(Context context) {
        return !MiCommplatform.isSdkServiceExist(context);
    }

    /** 帮助页地址的参数部分: 游戏包名 */
    public static String getUrlSuffix(Context context) {
        return context.getPackageName();
    }

    public static ExecutorService getExecutor() {
        return AppExecutors.getInstance().getExecutor();
    }
}
