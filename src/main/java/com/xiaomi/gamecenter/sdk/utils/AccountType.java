package com.xiaomi.gamecenter.sdk.utils;

/**
 * 支付时的账号类型
 */
public enum AccountType {
    MI_ACCOUNT, GUEST
}
