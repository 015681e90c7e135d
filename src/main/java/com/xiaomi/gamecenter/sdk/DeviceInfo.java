/*
 * Collects device, app and network identifiers into public static fields that the rest of the SDK
 * reads, and supplies helpers for package versions and the channel id. init fills most fields in
 * one pass: it may start a background identifier fetch, reads the session token and network type,
 * derives several encodings of a per-install UUID kept in SharedPreferences, then records the
 * system-app flag and the host app's version code. Nearly every method first asks PatchProxy for a
 * replacement registered under its own index and, when one is reported (field a), returns its
 * result b instead of running the body. The fields keep their defaults until init has run.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.v1reader.ChannelUtil;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.log.SocketTouch;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.DeviceUtils;
import com.xiaomi.gamecenter.sdk.utils.MD5;
import com.xiaomi.gamecenter.sdk.utils.StringEncryptor;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceInfo {
    /**
     * Handed to each PatchProxy.a call in this class together with a per-method index, so a
     * replacement can be looked up for that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Decoded once at class load; getTargetVersionCode reports the installed version of this
     * package.
     */
    public static String gamePackageName = Base64DecryptUtils.decrypt(new byte[]{}, 54);
    public static String configKey = Base64DecryptUtils.decrypt(new byte[]{}, 252);

    /**
     * Cache for getChannelId; once it is non-empty it is returned without touching preferences
     * again.
     */
    private static String channelId;
    /**
     * Read by init only to decide whether to schedule IdentifierFetchTask; nothing here assigns
     * it.
     */
    public static String deviceToken;
    public static String sessionToken;
    public static String deviceKey;
    /**
     * Per-install UUID taken from preferences by init; the derived fields below stay empty unless
     * it is non-empty.
     */
    public static String uniqueId = "";
    public static String hashedUniqueId = "";
    /**
     * Always assigned the same value as hashedUniqueId in init.
     */
    public static String hashedUniqueIdCopy = "";
    public static String md5UniqueId = "";
    public static String macHash = "";
    public static String installId = "";
    public static String networkType = "";
    public static boolean systemApp;
    public static int appVersionCode = 0;
    /**
     * Device model, OS release and SDK version are captured when the class loads, not in init.
     */
    public static String deviceModel = Build.MODEL;
    public static String systemVersion = Build.VERSION.RELEASE;
    public static String sdkVersion = String.valueOf(MiCommplatform.SDK_VERSION);

    private DeviceInfo() {
    }

    /**
     * 初始化信息
     */
    public static void init(final Context context) {
        // Index 17 with a Void result, so a registered replacement skips all of init.
        if (PatchProxy.a(new Object[]{context}, null, changeQuickRedirect,
                true, 17, new Class[]{Context.class}, Void.TYPE).a) {
            return;
        }
        //若设备的token为空，则异步获取设备的token
        if (TextUtils.isEmpty(deviceToken)) {
            // The fetch runs on the shared executor and init does not wait for it, so deviceToken
            // may still be empty when init returns.
            AppExecutors.getInstance().getExecutor().execute(new IdentifierFetchTask(context));
        }
        sessionToken = DeviceUtils.getSessionToken();
        networkType = getNetworkType(context);
        // Catching Throwable means a failure in any step keeps the assignments made before it and
        // init still goes on to the system-app and version steps.
        try {
            uniqueId = getUniqueId(context);
            // getOrCreateUuid creates and stores a UUID when none exists, so this branch is
            // normally taken.
            if (!TextUtils.isEmpty(uniqueId)) {
                deviceKey = computeSign(uniqueId);
                hashedUniqueId = hashString(uniqueId);
                hashedUniqueIdCopy = hashedUniqueId ;
                md5UniqueId = md5Hash(uniqueId);
                macHash = encryptString(uniqueId);
                // Reads its own preferences key through the same getOrCreateUuid.
                installId = getInstallId(context);
            }
        } catch (Throwable ignored) {
        }
        systemApp = isSystemApp(context);
        // Version code of the host app's own package, 0 when it cannot be found.
        appVersionCode = getVersionCode(context, context.getPackageName());

    }

    /**
     * 计算签名
     */
    public static String computeSign(String string) {
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{string}, null, changeQuickRedirect,
                true, 18, new Class[]{String.class}, String.class);
        if (patchProxyResult.a) {
            return (String) patchProxyResult.b;
        }
        // An encoding failure is swallowed, leaving the raw input to be hashed.
        try {
            if (!TextUtils.isEmpty(string)) {
                string = SocketTouch.encode(string);
            }
        } catch (Exception e) {
        }
        // A second encoded value is appended, preceded by a decoded separator, only when it is
        // non-empty.
        String suffix = SocketTouch.encode("");
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(string)) {
            stringBuffer.append(string);
        }
        if (!TextUtils.isEmpty(suffix)) {
            stringBuffer.append(HexDecryptUtils.decrypt(new byte[]{}, 49));
            stringBuffer.append(suffix);
        }
        String sign = null;
        // The buffer is turned into bytes with a decoded charset name and MD5-hashed; for input
        // "abc" the hash covers encode("abc") + separator + suffix.
        try {
            sign = MD5.hash(stringBuffer.toString().getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 244)));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return sign;
    }

    /**
     * Used by init for md5UniqueId; delegates to MD5.hashString.
     */
    public static String md5Hash(String string) {
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{string}, null, changeQuickRedirect,
                true, 22, new Class[]{String.class}, String.class);
        return patchProxyResult.a
                ? (String) patchProxyResult.b
                : MD5.hashString(string);
    }

    /**
     * Used by init for macHash; delegates to StringEncryptor.encrypt.
     */
    public static String encryptString(String string) {
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{string}, null, changeQuickRedirect,
                true, 23, new Class[]{String.class}, String.class);
        return patchProxyResult.a
                ? (String) patchProxyResult.b
                : StringEncryptor.encrypt(string);
    }

    /**
     * Looks up gamePackageName rather than the host app; 0 when that package is not installed.
     */
    public static int getTargetVersionCode(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context}, null,
                changeQuickRedirect, true, 19, new Class[]{Context.class}, Integer.TYPE);

        int i;
        if (patchProxyResult.a) {
            i = ((Integer) patchProxyResult.b).intValue();
        } else {
            i = getVersionCode(context, gamePackageName);
        }
        return i;
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo packageInfo;
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context, packageName}, null,
                changeQuickRedirect, true, 20, new Class[]{Context.class, String.class}, Integer.TYPE);
        int i;
        if (patchProxyResult.a) {
            i = ((Integer) patchProxyResult.b).intValue();
        } else {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo missingInfo = null;
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES.
                packageInfo = packageManager.getPackageInfo(packageName, 64);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package leaves packageInfo null, which yields 0 below.
                packageInfo = missingInfo;
            }
            if (packageInfo != null) {
                // From API 28 the long version code is narrowed to int, which keeps only its low
                // 32 bits; with major 1 and code 5 the long is 4294967301 and the int is 5.
                i = Build.VERSION.SDK_INT >= 28 ? (int) packageInfo.getLongVersionCode() : packageInfo.versionCode;
            } else {
                i = 0;
            }
        }

        return i;
    }

    /**
     * Version name of the host app, null when its package info cannot be read.
     */
    public static String getAppVersionName(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context}, null,
                changeQuickRedirect, true, 26, new Class[]{Context.class}, String.class);
        if (patchProxyResult.a) {
            return (String) patchProxyResult.b;
        }
        return getVersionName(context, context.getPackageName());
    }

    public static String getVersionName(Context context, String packageName) {
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo.changeQuickRedirect;
        String str;
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context, packageName}, null,
                changeQuickRedirect, true, 27, new Class[]{Context.class, String.class}, String.class);
        if (patchProxyResult.a) {
            str = (String) patchProxyResult.b;
        } else {
            // Flags 0 request only the basic package info.
            PackageInfo packageInfo = getPackageInfo2(context, packageName, 0);
            if (packageInfo != null) {
                str = packageInfo.versionName;
            } else {
                str = null;
            }
        }
        return str;
    }

    /**
     * Any exception, not only a missing package, turns into null, so callers must check for null.
     */
    public static PackageInfo getPackageInfo2(Context context, String packageName, int i) {
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context, packageName, new Integer(i)}, null,
                changeQuickRedirect, true, 28, new Class[]{Context.class, String.class, Integer.TYPE},
                PackageInfo.class);
        if (patchProxyResult.a) {
            return (PackageInfo) patchProxyResult.b;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, i);
        } catch (Exception ignored) {
            return null;
        }
    }

    private static String getOwnVersionName(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context}, null,
                changeQuickRedirect, true, 24, new Class[]{Context.class}, String.class);
        if (patchProxyResult.a) {
            return (String) patchProxyResult.b;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            return "";
        }
    }

    private static int getOwnVersionCode(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context}, null,
                changeQuickRedirect, true, 25, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.a) {
            return ((Integer) patchProxyResult.b).intValue();
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
            return 0;
        }
    }

    private static String getInstallId(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context}, null,
                changeQuickRedirect, true, 30, new Class[]{Context.class}, String.class);
        if (patchProxyResult.a) {
            return (String) patchProxyResult.b;
        }
        // Same generation and storage as the unique id, under a different call site key.
        return getOrCreateUuid(context, Base64DecryptUtils.decrypt(new byte[]{}, 3));
    }

    /**
     * Checks bit 1 (ApplicationInfo.FLAG_SYSTEM) of the package named by a decoded string, which
     * is not necessarily the caller's own package; a missing package gives false.
     */
    public static boolean isSystemApp(Context context) {
        boolean isSystem = false;
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect,
                true, 29, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.a) {
            return ((Boolean) patchProxyResult.b).booleanValue();
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            if ((packageManager.getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 244), 0)
                    .applicationInfo.flags & 1) != 0) {
                isSystem = true;
            }
            return isSystem;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    /**
     * Public entry to the same stored UUID as uniqueId; on first use it creates and stores one.
     */
    public static String getDeviceId(Context context) {
        return getUniqueId(context);
    }

    private static String getUniqueId(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context}, null,
                changeQuickRedirect, true, 31, new Class[]{Context.class}, String.class);
        if (patchProxyResult.a) {
            return (String) patchProxyResult.b;
        }
        return getOrCreateUuid(context, HexDecryptUtils.decrypt(new byte[]{}, 201));
    }

    /**
     * Returns "" when there is no connected network or when the active type is neither Wi-Fi (1)
     * nor mobile (0); mobile networks are classified by subtype.
     */
    public static String getNetworkType(Context context) {
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect,
                true, 34, new Class[]{Context.class}, String.class);
        if (patchProxyResult.a) {
            return (String) patchProxyResult.b;
        }
        // The system service name is decoded at call time and the result cast to
        // ConnectivityManager.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(
                Base64DecryptUtils.decrypt(new byte[]{}, 230))).getActiveNetworkInfo();

        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return "";
        }
        if (activeNetworkInfo.getType() == 1) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 101);
        }
        if (activeNetworkInfo.getType() != 0) {
            return "";
        }
        String subtypeName = activeNetworkInfo.getSubtypeName();
        // The raw subtype name is logged at error level before classification.
        Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 13),
                Base64DecryptUtils.decrypt(new byte[]{}, 170) + subtypeName);
        // The subtype values are TelephonyManager network-type constants, grouped into three
        // labels; 13 is LTE.
        switch (activeNetworkInfo.getSubtype()) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return HexDecryptUtils.decrypt(new byte[]{}, 63);
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return Base64DecryptUtils.decrypt(new byte[]{}, 124);
            case 13:
                return HexDecryptUtils.decrypt(new byte[]{}, 69);
            default:
                // An unrecognised subtype is matched by name, ignoring case, against three decoded
                // names; a match returns one decoded label, otherwise the raw subtype name is
                // returned.
                return subtypeName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 124)) || subtypeName
                        .equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 93)) ||
                        subtypeName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 33))
                        ? Base64DecryptUtils.decrypt(new byte[]{}, 247) :
                        subtypeName;
        }
    }

    /**
     * Used by init for hashedUniqueId; delegates to SocketTouch.encode.
     */
    private static String hashString(String str) {
        ChangeQuickRedirect changeQuickRedirect = DeviceInfo.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{str}, null, changeQuickRedirect,
                true, 21, new Class[]{String.class}, String.class);
        return patchProxyResult.a ? (String) patchProxyResult.b : SocketTouch.encode(str);
    }

    /**
     * Reads the key from a private preferences file; a missing or empty value is replaced by a
     * random UUID, so the same key keeps returning the same id.
     */
    private static String getOrCreateUuid(Context context, String key) {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context, key}, null,
                changeQuickRedirect, true, 32, new Class[]{Context.class, String.class}, String.class);
        if (patchProxyResult.a) {
            return (String) patchProxyResult.b;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Base64DecryptUtils.decrypt(new byte[]{}, 171),
                Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(key, null);
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        String uuid = String.valueOf(UUID.randomUUID());
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, uuid);
        // apply updates the in-memory preferences at once and writes to disk later, so later calls
        // in this process already see the new id.
        edit.apply();
        return uuid;
    }

    /**
     * 获取渠道id
     */
    public static String getChannelId(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context}, null,
                changeQuickRedirect, true, 33, new Class[]{Context.class}, String.class);
        if (patchProxyResult.a) {
            return (String) patchProxyResult.b;
        }
        // A cached non-empty value short-circuits preferences and the package read.
        if (!TextUtils.isEmpty(channelId)) {
            return channelId;
        }
        channelId = ChannelPreference.get(context, Base64DecryptUtils.decrypt(new byte[]{}, 133));
        if (TextUtils.isEmpty(channelId)) {
            // When preferences hold nothing the id is read from the package itself and stored
            // back, even if that read is empty.
            channelId = ChannelUtil.readChannelId(context);
            ChannelPreference.put(context, Base64DecryptUtils.decrypt(new byte[]{}, 241), channelId);
        }
        if (TextUtils.isEmpty(channelId)) {
            // The decoded default is cached in the field but not written to preferences.
            channelId = HexDecryptUtils.decrypt(new byte[]{}, 15);
        }
        return channelId;
    }

    private static String getDecryptedKey(Context context) {
        return Base64DecryptUtils.decrypt(new byte[]{}, 255);
    }
}
