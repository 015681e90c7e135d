package com.xiaomi.gamecenter.sdk;

import android.content.Context;

/**
 * 渠道号的缓存
 */
public class ChannelPreference {
    private static final String PREFS = "mi_game_channel";

    private ChannelPreference() {
    }

    public static String get(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
