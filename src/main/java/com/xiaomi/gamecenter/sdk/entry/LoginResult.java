package com.xiaomi.gamecenter.sdk.entry;

/**
 * 游戏中心服务的登录结果: 错误码 (0 为成功) 与账号
 */
public class LoginResult {
    private final int errcode;
    private final MiAccountInfo account;

    public LoginResult(int errcode, MiAccountInfo account) {
        this.errcode = errcode;
        this.account = account;
    }

    public int getErrcode() {
        return errcode;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return "LoginResult{errcode=" + errcode + ", account=" + account + "}";
    }
}
