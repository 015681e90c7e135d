package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.log.Logger;

import org.json.JSONObject;

/**
 * 实名认证结果查询: 答复结果码 (407 为未实名)、是否实名与认证号
 */
public class MessageRequestNewVerifyId {
    private final Context context;
    private final JSONObject params = new JSONObject();

    public MessageRequestNewVerifyId(Context context, String loginInfo, String appId, String userId, String session,
            String appUserId) {
        this.context = context;
        try {
            params.put("loginInfo", loginInfo);
            params.put("appId", appId);
            params.put("uid", userId);
            params.put("session", session);
            params.put("appUid", appUserId);
        } catch (Exception e) {
            Logger.e(Logger.getStackTraceString(e));
        }
    }

    /** 答复的 JSON 文本; 请求失败时为 null */
    public String request() {
        try {
            return SdkRequest.post(context, SdkRequest.PATH_VERIFY_ID, params);
        } catch (Exception e) {
            Logger.e(Logger.getStackTraceString(e));
            return null;
        }
    }
}
