package com.xiaomi.gamecenter.sdk.anti.bean;

/**
 * 防沉迷的账号: uid、游戏内 uid、session 与实名结果
 */
public class UserInfo {
    private final String uid;
    private final String appUid;
    private final String session;
    private String latestVerifyId;
    private boolean verifyIdResult;

    public UserInfo(String uid, String appUid, String session) {
        this.uid = uid;
        this.appUid = appUid;
        this.session = session;
    }

    public String getUid() {
        return uid;
    }

    public String getAppUid() {
        return appUid;
    }

    public String getSession() {
        return session;
    }

    public void setLatestVerifyId(String latestVerifyId) {
        this.latestVerifyId = latestVerifyId;
    }

    public boolean isVerifyIdResult() {
        return verifyIdResult;
    }

    public void setVerifyIdResult(boolean verifyIdResult) {
        this.verifyIdResult = verifyIdResult;
    }
}
