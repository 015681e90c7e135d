package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/**
 * 悬浮球上的操作
 */
public interface FloatEventListener {
    /** 开始拖动 */
    void show();

    /** 拖动结束的位置 */
    void setPosition(int x, int y);

    /** 按住藏在边上的悬浮球 */
    void expandFromEdge();

    void onFloatTap();

    /** 长按: 隐藏悬浮球 */
    void onDisable();

    /** 一段时间不动后藏到边上 */
    void scheduleHide();
}
