package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

/**
 * 悬浮层的旋转、配置与尺寸变化
 */
public interface FloatLayoutListener {
    void onRotationChanged(int rotation);

    void onConfigurationChanged(Configuration newConfig);

    void onSizeChanged(int height);
}
