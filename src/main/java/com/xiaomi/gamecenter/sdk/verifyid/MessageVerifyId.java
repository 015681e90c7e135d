package com.xiaomi.gamecenter.sdk.verifyid;

import org.json.JSONObject;

/**
 * 实名认证结果: 结果码, 是否已实名, 认证号
 */
public class MessageVerifyId {
    private final int code;
    private final boolean verified;
    private final String verifyId;

    public MessageVerifyId(JSONObject json) {
        this.code = json.optInt("code", -1);
        this.verified = json.optBoolean("verified", false);
        this.verifyId = json.optString("verifyId");
    }

    public int getCode() {
        return code;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getVerifyId() {
        return verifyId;
    }
}
