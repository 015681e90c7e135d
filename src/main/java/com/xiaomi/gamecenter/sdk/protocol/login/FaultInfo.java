package com.xiaomi.gamecenter.sdk.protocol.login;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 故障公告: code 0 为有公告
 */
public class FaultInfo implements Serializable {
    private final int code;
    private final String title;
    private final String content;

    public FaultInfo(JSONObject json) {
        this.code = json.optInt("code", -1);
        this.title = json.optString("title");
        this.content = json.optString("content");
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "FaultInfo{code=" + code + ", title=" + title + "}";
    }
}
