// Stand-in for a channel SDK's utility class (com.sztz.agh.xxy.wqe.xxx.Utils), which is not served. It has the
// members the app calls. The channel is the one the APK carries (channel.ChannelManager). Its other values (the ones
// the debug page edits and shows, the switches, the report fields) are settings kept in a SharedPreferences file
// under the member's name, "" or 0 until set; the app version and the device ids are what Android gives; the server
// address is the app's setting R.string.game_server;
// openMarket opens the address with ACTION_VIEW.
package com.sztz.agh.xxy.wqe.xxx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.UUID;

public class Utils {
    private static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private static SharedPreferences prefs() {
        return com.blankj.utilcode.util.Utils.getApp().getSharedPreferences("channel_sdk_utils", Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return prefs().getString(key, "");
    }

    private static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    // the values the debug page edits
    public static String getZtfValue() { return get("ztf"); }
    public static void setZtfValue(String value) { set("ztf", value); }
    public static String getPfuValue() { return get("pfu"); }
    public static void setPfuValue(String value) { set("pfu", value); }
    public static String getSvyValue() { return get("svy"); }
    public static void setSvyValue(String value) { set("svy", value); }
    public static String getGkxValue() { return get("gkx"); }
    public static void setGkxValue(String value) { set("gkx", value); }
    public static String getWptValue() { return get("wpt"); }
    public static void setWptValue(String value) { set("wpt", value); }
    public static String getW5kValue() { return get("w5k"); }
    public static void setW5kValue(String value) { set("w5k", value); }
    public static String getTkhValue() { return get("tkh"); }
    public static void setTkhValue(String value) { set("tkh", value); }
    public static String getS7iValue() { return get("s7i"); }
    public static void setS7iValue(String value) { set("s7i", value); }
    public static String getHksValue() { return get("hks"); }
    public static void setHksValue(String value) { set("hks", value); }
    public static String getEakValue() { return get("eak"); }
    public static void setEakValue(String value) { set("eak", value); }
    public static int getXsqIndex() { return prefs().getInt("xsq", 0); }
    public static void setXsqIndex(int index) { prefs().edit().putInt("xsq", index).apply(); }

    // the values the debug page shows
    public static String getXvuText() { return get("xvu"); }
    public static String getEh4Text() { return get("eh4"); }
    public static String getAq0Text() { return get("aq0"); }
    public static String getCnnText() { return get("cnn"); }
    public static String getZkmText() { return get("zkm"); }
    public static String getL41Text() { return get("l41"); }
    public static String getSrqText() { return get("srq"); }
    public static String getYuText() { return get("yu"); }
    public static String getEddPrefix() { return get("eddPrefix"); }
    public static String getEddSuffix() { return get("eddSuffix"); }
    public static String getZeText(String key, String defaultValue) { return prefs().getString(key, defaultValue); }

    // channel, switches and report fields
    public static String getChannel() { return channel.ChannelManager.sharedInstance().resolveChannel(com.blankj.utilcode.util.Utils.getApp()); }
    public static String getSwitches() { return get("switches"); }
    public static String getAppraiseUrl() { return get("appraiseUrl"); }
    public static int getDebugFlag() { return prefs().getInt("debugFlag", 0); }
    public static String getPageName() { return get("pageName"); }
    public static String getLoginExtra() { return get("loginExtra"); }
    public static String getBaseParam() { return get("baseParam"); }
    public static String getExtraParam() { return get("extraParam"); }
    public static String getOptionalParam() { return get("optionalParam"); }
    public static String getCommonParam() { return get("commonParam"); }
    public static String getIdSuffix() { return get("idSuffix"); }
    public static String getSdkVersion() { return get("sdkVersion"); }
    public static String getCpInfoHead() { return get("cpInfoHead"); }
    public static String getCpInfoBody() { return get("cpInfoBody"); }
    // the app's ids at the channel (the ad network is started with them), "" until set; the channel id is the channel
    public static String getAppId() { return get("appId"); }
    public static String getAppKey() { return get("appKey"); }
    public static String getChannelId() { return getChannel(); }

    /** The address of a game service: the game server's base address (R.string.game_server) and the two parts. */
    public static String getServerUrl(String service, String path) {
        return com.blankj.utilcode.util.Utils.getApp().getString(com.ex.mtrld.mi.R.string.game_server) + service + path;
    }

    public static String getVersionName() {
        return getAppVersion();
    }

    public static String getAppVersion() {
        Context context = com.blankj.utilcode.util.Utils.getApp();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static long currentTime() { return System.currentTimeMillis(); }
    public static String getPackageName() { return com.blankj.utilcode.util.Utils.getApp().getPackageName(); }

    public static long getVersionCode() {
        Context context = com.blankj.utilcode.util.Utils.getApp();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getOsVersion() { return Build.VERSION.RELEASE; }
    public static String getSubChannel() { return get("subChannel"); }
    public static String getAdJsonMd5() { return get("adJsonMd5"); }

    public static String encodeBytes(byte[] bytes) { return Base64.encodeToString(bytes, Base64.NO_WRAP); }
    public static byte[] decodeBytes(String text) { return Base64.decode(text, Base64.NO_WRAP); }

    public static boolean openMarket(Activity activity, String url) {
        if (activity == null || url == null || url.isEmpty()) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    // device ids, as Android gives them ("" where it gives none)
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId() {
        try {
            TelephonyManager tm = (TelephonyManager) com.blankj.utilcode.util.Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getPreOreoId() { return getDeviceId(); }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(com.blankj.utilcode.util.Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getPseudoId() {
        return Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
    }

    @SuppressWarnings("deprecation")
    public static String getBuildSerial() { return Build.SERIAL; }

    public static String getPostBuildId() { return Build.FINGERPRINT; }

    public static String getBootId() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
            String id = reader.readLine();
            return id == null ? "" : id.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /** The DRM device id, or the given fallback where the device has none. */
    public static String getMediaDeviceId(String fallback) {
        try {
            MediaDrm drm = new MediaDrm(WIDEVINE);
            byte[] id = drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            drm.close();
            StringBuilder hex = new StringBuilder();
            for (byte b : id) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Throwable e) {
            return fallback;
        }
    }

    /** An id made once for this install and kept. */
    public static String getFallbackIdSource() {
        String id = get("installId");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            set("installId", id);
        }
        return id;
    }
}
