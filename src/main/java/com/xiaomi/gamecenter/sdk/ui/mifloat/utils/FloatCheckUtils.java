package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

/**
 * 悬浮球能否显示: 已登录, 且玩家没有隐藏它
 */
public class FloatCheckUtils {
    private FloatCheckUtils() {
    }

    public static boolean canShowFloat(Context context) {
        return MiCommplatform.IS_LOGGED_IN && !FloatPrefUtils.isFloatHidden(context);
    }
}
