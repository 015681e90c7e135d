package com.xiaomi.gamecenter.sdk.utils;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * 支付信息相关: 这笔支付用的是哪类账号
 */
public class PackgeInfoHelper {
    private static final PackgeInfoHelper instance = new PackgeInfoHelper();

    private PackgeInfoHelper() {
    }

    public static PackgeInfoHelper getInstance() {
        return instance;
    }

    /** 有支付信息时: 登录了小米账号为 MI_ACCOUNT, 否则 GUEST; 没有支付信息为 null */
    public AccountType getAccountType(String payInfo) {
        if (TextUtils.isEmpty(payInfo)) {
            return null;
        }
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        return account != null ? AccountType.MI_ACCOUNT : AccountType.GUEST;
    }
}
