package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;

/**
 * 悬浮窗菜单展示的账号信息
 */
public class FloatUserInfoHolder {
    private static final FloatUserInfoHolder instance = new FloatUserInfoHolder();
    private volatile LoginResult loginResult;
    private volatile UserLevelAndVipInfo userLevelAndVipInfo;
    private volatile MilinkAccountProps milinkAccountProps;
    private volatile String initInfo;

    private FloatUserInfoHolder() {
    }

    public static FloatUserInfoHolder getInstance() {
        return instance;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public void setUserLevelAndVipInfo(UserLevelAndVipInfo info) {
        this.userLevelAndVipInfo = info;
    }

    public void setMilinkAccountProps(MilinkAccountProps props) {
        this.milinkAccountProps = props;
    }

    /** 初始化结果里给悬浮窗的信息 */
    public void update(String info) {
        this.initInfo = info;
    }

    /** 菜单上显示的名字: 账号属性里的昵称, 否则登录结果里的昵称 */
    public String getDisplayName() {
        MilinkAccountProps props = milinkAccountProps;
        if (props != null && props.getNickname() != null) {
            return props.getNickname();
        }
        LoginResult result = loginResult;
        MiAccountInfo account = result == null ? null : result.getAccount();
        return account == null ? "" : account.getNikename();
    }
}
