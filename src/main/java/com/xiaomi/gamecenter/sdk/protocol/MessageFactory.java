package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.log.Logger;

import org.json.JSONObject;

/**
 * 奖励查询请求
 */
public class MessageFactory {
    private MessageFactory() {
    }

    /** 答复的 JSON 文本; 请求失败时为 null */
    public static String queryReward(Context context, String appId, String rewardAppId, int versionCode, String versionName) {
        try {
            JSONObject params = new JSONObject();
            params.put("appId", appId);
            params.put("rewardAppId", rewardAppId);
            params.put("versionCode", versionCode);
            params.put("versionName", versionName);
            return SdkRequest.post(context, SdkRequest.PATH_REWARD, params);
        } catch (Exception e) {
            Logger.e(Logger.getStackTraceString(e));
            return null;
        }
    }
}
