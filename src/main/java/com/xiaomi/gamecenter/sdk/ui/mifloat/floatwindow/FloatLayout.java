package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.FrameLayout;

/**
 * 盖在游戏页面上的透明悬浮层, 悬浮球放在上面; 把旋转、配置与尺寸变化交给 FloatLayoutListener.
 */
public class FloatLayout extends FrameLayout {
    private final FloatLayoutListener listener;
    private int rotation = -1;

    public FloatLayout(Context context, FloatLayoutListener listener) {
        super(context);
        this.listener = listener;
        setClipChildren(false);
    }

    /** 悬浮层的状态: 它的可见性 */
    public void applyState(int visibility) {
        setVisibility(visibility);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        listener.onConfigurationChanged(newConfig);
        int now = getDisplay() == null ? 0 : getDisplay().getRotation();
        if (now != rotation) {
            rotation = now;
            listener.onRotationChanged(now);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        listener.onSizeChanged(h);
    }
}
