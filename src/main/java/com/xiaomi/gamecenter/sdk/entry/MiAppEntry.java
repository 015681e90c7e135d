package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

/**
 * 请求与页面之间传递的游戏信息
 */
public class MiAppEntry implements Serializable {
    private final String appId;
    private final String uid;

    public MiAppEntry(MiAppInfo appInfo) {
        this.appId = appInfo == null ? null : appInfo.getAppId();
        MiAccountInfo account = appInfo == null ? null : appInfo.getAccount();
        this.uid = account == null ? null : account.getUid();
    }

    public String getAppId() {
        return appId;
    }

    public String getUid() {
        return uid;
    }
}
