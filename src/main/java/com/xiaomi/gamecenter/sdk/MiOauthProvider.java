package com.xiaomi.gamecenter.sdk;

/**
 * 小米账号授权方: 初始化日志监听 (InitLogListener) 的所有者
 */
public class MiOauthProvider {
}
