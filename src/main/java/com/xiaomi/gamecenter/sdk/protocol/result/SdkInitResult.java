package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 初始化的答复: code (200 成功, 1549 初始化失败), 防沉迷开关, 封禁公告
 */
public class SdkInitResult {
    public static final String KEY_ANTI_ENABLED = "antiEnabled";
    private final int code;
    private final CrashNotice crashNotice;

    public SdkInitResult(JSONObject json) {
        this.code = json.optInt("code", -1);
        JSONObject notice = json.optJSONObject("crashNotice");
        this.crashNotice = notice == null ? null : new CrashNotice(notice.optInt("type"), notice.optInt("status"),
                notice.optString("title"), notice.optString("content"));
    }

    public int getCode() {
        return code;
    }

    public CrashNotice getCrashNotice() {
        return crashNotice;
    }

    /** 服务端的封禁公告: status 1 为生效, type 1 为拦截游戏 */
    public static class CrashNotice implements Serializable {
        private final int type;
        private final int status;
        private final String title;
        private final String content;

        public CrashNotice(int type, int status, String title, String content) {
            this.type = type;
            this.status = status;
            this.title = title;
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
