// Stand-in for the OneTrack SDK's app-state store (the vendor's util.AppUtil, not served): the values the SDK
// saves and reads back (cloud config and its time and signature, the encrypted key config, the last user id,
// the last event time) are kept in a SharedPreferences file of their own. No account is signed in to the SDK
// here, so the account and its type read "".
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;

import com.blankj.utilcode.util.Utils;

public class AppUtil {
    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("onetrack_app_state", Context.MODE_PRIVATE);
    }

    public static String getConfigJson() {
        return prefs().getString("config_json", "");
    }

    public static void saveConfigJson(String json) {
        prefs().edit().putString("config_json", json).apply();
    }

    public static void saveConfigSign(String sign) {
        prefs().edit().putString("config_sign", sign).apply();
    }

    public static long getConfigTime() {
        return prefs().getLong("config_time", 0L);
    }

    public static void saveConfigTime(long time) {
        prefs().edit().putLong("config_time", time).apply();
    }

    public static String getEncryptedConfig() {
        return prefs().getString("encrypted_config", "");
    }

    public static void setEncryptedConfig(String config) {
        prefs().edit().putString("encrypted_config", config).apply();
    }

    public static void setConfigUpdateTime(long time) {
        prefs().edit().putLong("config_update_time", time).apply();
    }

    public static String getLastUserId() {
        return prefs().getString("last_user_id", "");
    }

    public static void setLastUserId(String userId) {
        prefs().edit().putString("last_user_id", userId).apply();
    }

    public static void saveTimestamp(long time) {
        prefs().edit().putLong("last_event_time", time).apply();
    }

    public static String getAccount() {
        return prefs().getString("account", "");
    }

    public static String getAccountType() {
        return prefs().getString("account_type", "");
    }

    public static String getProcessId() {
        return String.valueOf(Process.myPid());
    }
}
