package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的消息 (游戏的页面全部关闭时清空)
 */
public class SDKMessageManager {
    private static final SDKMessageManager instance = new SDKMessageManager();
    private final List<MiMsgEntity> messages = new ArrayList<>();

    private SDKMessageManager() {
    }

    public static SDKMessageManager getInstance() {
        return instance;
    }

    public synchronized void add(MiMsgEntity entity) {
        messages.add(entity);
    }

    public synchronized void clear() {
        messages.clear();
    }
}
