package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/**
 * 隐藏引导后面的遮罩: 吃掉触摸, 不让它落到游戏上
 */
public class OverlayTouchListener implements View.OnTouchListener {
    public final InitViewsTask task;

    public OverlayTouchListener(InitViewsTask task) {
        this.task = task;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
