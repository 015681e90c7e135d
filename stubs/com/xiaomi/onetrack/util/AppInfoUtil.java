// Stand-in for the OneTrack SDK's app and system info helper (the vendor's util.AppInfoUtil, not served): values
// from Android's own build, locale and package info. The SDK's feature switches (isSkipped, isRestricted,
// isDisabled, isFlagSet, check) come from its cloud config, which nothing fills here: none is switched off.
// No user is signed in to the SDK, so the user id is "".
package com.xiaomi.onetrack.util;

import android.content.pm.PackageManager;
import android.os.Build;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;

import java.util.Locale;

public class AppInfoUtil {
    public static String getUserId() {
        return "";
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static boolean useSystemRegion() {
        return false;
    }

    public static boolean isInternationalRegion() {
        return !"CN".equals(getRegion());
    }

    public static boolean isInternational() {
        return isInternationalRegion();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getSystemType() {
        return "android";
    }

    public static String getProcessName() {
        return ProcessUtils.getCurrentProcessName();
    }

    public static String getModelCode() {
        return Build.DEVICE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getEnv() {
        return "";
    }

    public static boolean isMiuiRom() {
        return Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
    }

    public static String getAppPackage() {
        return Utils.getApp().getPackageName();
    }

    public static String getAppVersion() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(getAppPackage(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isSkipped(String feature) {
        return false;
    }

    public static boolean isRestricted(String feature) {
        return false;
    }

    public static boolean isDisabled(String feature) {
        return false;
    }

    public static boolean isFlagSet(String feature) {
        return false;
    }

    public static boolean check(String feature) {
        return false;
    }
}
