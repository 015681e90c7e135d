package com.xiaomi.gamecenter.sdk.entry;

/**
 * 登录方式, 随登录请求交给游戏中心服务
 */
public enum LoginType {
    AUTO_LOGIN
}
