package com.xiaomi.gamecenter.sdk.account;

/**
 * 游戏中心服务给出的账号属性 (悬浮窗展示)
 */
public class MilinkAccountProps {
    private final String nickname;

    public MilinkAccountProps(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
