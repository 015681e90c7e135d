package com.xiaomi.gamecenter.sdk.ui;

/**
 * ActionTransfor 能打开的 SDK 页面 (类名)
 */
public class MiClassKey {
    /** 账号登录页 */
    public static final String LOGIN = "com.xiaomi.gamecenter.sdk.ui.MiLoginActivity";

    private MiClassKey() {
    }
}
