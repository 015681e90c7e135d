package com.xiaomi.gamecenter.sdk.entry;

/**
 * 接入游戏的信息 (appId、appKey) 与当前登录的账号
 */
public class MiAppInfo {
    /** 游戏中心服务的版本号, 连接时取得 */
    public static int sServiceVerCode;
    private String appId;
    private String appKey;
    private volatile MiAccountInfo account;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }
}
