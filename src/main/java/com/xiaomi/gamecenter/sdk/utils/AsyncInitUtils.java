package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;

import org.json.JSONObject;

/**
 * 初始化结果里的设置: 这个游戏是否开启防沉迷
 */
public class AsyncInitUtils {
    private AsyncInitUtils() {
    }

    public static void handleInitResult(JSONObject result, MiAppInfo appInfo) {
        MiAntiConstants.antiEnabled = result.optBoolean(SdkInitResult.KEY_ANTI_ENABLED, true);
    }
}
