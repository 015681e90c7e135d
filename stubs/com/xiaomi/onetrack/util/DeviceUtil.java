// Stand-in for the OneTrack SDK's device info helper (the vendor's util.DeviceUtil, not served). The app holds no
// phone-state permission, so there is no IMEI: the device id is "". The fallback id is the Android id.
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtil {
    public static String getDeviceId() {
        return "";
    }

    public static String getDeviceId(Context context) {
        return getDeviceId();
    }

    public static String getFallbackId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBuildId() {
        return Build.ID;
    }
}
