package com.xiaomi.gamecenter.sdk.entry;

/**
 * 账号的等级与会员信息 (登录后清空, 由悬浮窗展示)
 */
public class UserLevelAndVipInfo {
}
