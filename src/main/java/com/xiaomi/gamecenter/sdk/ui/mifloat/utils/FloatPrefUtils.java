package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 悬浮球的设置: 位置, 玩家是否已隐藏它, 隐藏时是否不再询问
 */
public class FloatPrefUtils {
    private static final String PREFS = "mi_float";
    private static final String KEY_X = "x";
    private static final String KEY_Y = "y";
    private static final String KEY_HIDDEN = "hidden";
    private static final String KEY_NO_ASK = "hide_without_asking";

    private FloatPrefUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void savePosition(Context context, MiFloatPosition position) {
        prefs(context).edit().putInt(KEY_X, position.getX()).putInt(KEY_Y, position.getY()).apply();
    }

    /** 保存的位置; 没有时在左边缘、屏幕高度的三分之一处 */
    public static MiFloatPosition getPosition(Context context) {
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs(context).getInt(KEY_X, 0));
        position.setY(prefs(context).getInt(KEY_Y, DisplayUtils.getScreenHeight(context) / 3));
        return position;
    }

    /** 玩家选过"不再询问"时可以直接隐藏 */
    public static boolean canHideFloat(Context context) {
        return prefs(context).getBoolean(KEY_NO_ASK, false);
    }

    public static void setHideWithoutAsking(Context context, boolean noAsk) {
        prefs(context).edit().putBoolean(KEY_NO_ASK, noAsk).apply();
    }

    public static boolean isFloatHidden(Context context) {
        return prefs(context).getBoolean(KEY_HIDDEN, false);
    }

    public static void setFloatHidden(Context context, boolean hidden) {
        prefs(context).edit().putBoolean(KEY_HIDDEN, hidden).apply();
    }
}
