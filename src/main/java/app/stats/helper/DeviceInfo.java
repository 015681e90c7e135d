/*
 * Collects device and app facts for statistics: package, install time, version, locale, time zone,
 * ANDROID_ID and a stable device id. It also provides lenient Object-to-int and Object-to-String
 * conversions. Several values are cached in static fields or SharedPreferences, so the first
 * successful lookup fixes them for later calls.
 */
package app.stats.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.text.TextUtils;

import com.pdragon.common.SharedPreferencesUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.stats.sdk.common.date.DateUtil;

public class DeviceInfo {


    /**
     * Returns the default instead of throwing when toInt fails. For example, "abc" gives
     * defaultValue.
     */
    public static int toIntOrDefault(Object value, int defaultValue) {

        if (value == null) {
            return defaultValue;

        }

        try {
            if ("".equals(value)) {
                return defaultValue;

            }

            if ("null".equals(value)) {
                return defaultValue;

            }

            return toInt(value);

        } catch (Exception e) {

            return defaultValue;

        }

    }

    public static String androidId;
    public static String installVersion = "";
    public static String cachedVersionName = "";

    public DeviceInfo() {
    }

    public static String getPackageName(Context context) {
        return context.getApplicationInfo().packageName;
    }

    public static long getFirstInstallTime(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            long firstInstall = packageInfo.firstInstallTime;
            if (String.valueOf(firstInstall).length() > "1586346885710".length()) {
                new Throwable("获取获取首次安装时间异常：" + firstInstall);
            } else if (firstInstall <= 0) {
                new Throwable("获取获取首次安装时间异常：" + firstInstall);
            }
            return firstInstall;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when the package lookup throws.
        return 0;
    }

    public static String getTimeZoneName(Context context) {
        TimeZone tz = TimeZone.getDefault();
        // Short display name of the default zone, with daylight time ignored; the context argument
        // is not used.
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    public static String getAndroidId(Context context) {
        // Cached after the first non-empty lookup; a null result is looked up again next time.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }

        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    // 获取两个日期相差的天数
    public static int daysBetween(long begin, long now) {
        int days = 0;
        long end = begin > now ? begin : now;
        long start = begin > now ? now : begin;
        Date startDate = new Date(start);
        Date endDate = new Date(end);
        Calendar ba = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"),
                Locale.CHINA);
        ba.setTime(endDate);
        Calendar bb = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"),
                Locale.CHINA);
        bb.setTime(startDate);
        int dayBegin = bb.get(Calendar.DAY_OF_YEAR);
        int dayNow = ba.get(Calendar.DAY_OF_YEAR);
        int yearBegin = bb.get(Calendar.YEAR);
        int yearNow = ba.get(Calendar.YEAR);
        if (yearBegin != yearNow) {
            for (int i = yearBegin; i < yearNow; i++) {
                // Gregorian leap rule, so 2000 counts as leap and 1900 does not.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    days += 366;
                } else {
                    days += 365;
                }
            }
            days = days + (dayNow - dayBegin);
        } else {
            days = dayNow - dayBegin;
            System.out.println("判断day2 - day1 : " + days);
        }
        return days;
    }

    public static int getPlayDays(Context context) {
        // The first play time is stored in seconds as an int, and the current time is saved on the
        // first call.
        long firstPlayTime = SharedPreferencesUtil.getInstance().getInt(context,
                "user_firstPlayTime", 0);
        if (0 == firstPlayTime) {
            firstPlayTime = System.currentTimeMillis() / 1000;
            SharedPreferencesUtil.getInstance().setInt(context, "user_firstPlayTime",
                    (int) firstPlayTime);
        }
        // Converted to milliseconds for daysBetween.
        long firstPlayTimeSec = firstPlayTime * 1000;
        long nowTransTime = System.currentTimeMillis();

        TimeZone.getTimeZone("Asia/Shanghai");
        int playDays = 0;

        if (firstPlayTimeSec == 0) {
            playDays = 1;
        } else if (firstPlayTimeSec > 0) {
            // The +1 makes the first play day count as day 1.
            playDays = daysBetween(firstPlayTimeSec, nowTransTime) + 1;
        } else {
            playDays = 0;
        }

        return playDays;
    }


    public static Locale getLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the first entry of the user's locale list is taken.
            return LocaleList.getDefault().get(0);
        } else {
            return Locale.getDefault();
        }
    }

    public static String toStringSafe(Object value) {
        if (value == null) {
            return null;
        }

        if (value instanceof String) {
            return (String) value;
        }

        if (value instanceof Date) {
            // Dates use DateUtil's shared formatter; other non-String values use toString.
            return DateUtil.formatter.format((Date) value);
        }

        return value.toString();
    }

    public static int toInt(Object value) {
        if (value == null) {
            return 0;
        }

        // Empty and literal "null" strings map to 0, like null.
        if ("".equals(value)) {
            return 0;
        }

        if ("null".equals(value)) {
            return 0;
        }

        if (value instanceof String) {
            // Non-numeric text throws NumberFormatException here.
            return Integer.parseInt((String) value);
        }

        if (value instanceof Number) {
            // Numbers are truncated by intValue, so 3.9 becomes 3.
            return ((Number) value).intValue();
        }

        return Integer.parseInt(value.toString());
    }

    public static String getVersionName(Context context) {
        // An empty result is not treated as cached, so a failed lookup is retried on the next
        // call.
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        }

        String versionCode = "";
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        cachedVersionName = versionCode;
        return cachedVersionName;
    }

    /**
     * The id is persisted, so it stays the same after the first call.
     */
    public static String getDeviceId(Context context) {
        String deviceId = SharedPreferencesUtil.getInstance().getString(context, "NDS_DBT_DEVICE_ID", "");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        String androidId = getAndroidId(context);
        try {
            UUID deviceUid;
            // 排除已知的无效 Android ID
            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                // A name-based UUID makes the same ANDROID_ID always map to the same id.
                deviceUid = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8"));
                deviceId = deviceUid.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(deviceId)) {
            // A random fallback, kept only because it is persisted below.
            deviceId = UUID.randomUUID().toString();
        }

        SharedPreferencesUtil.getInstance().setString(context, "NDS_DBT_DEVICE_ID", deviceId);
        return deviceId;
    }

    /**
     * 获取安装版本
     */
    public static String getInstallVersion(Context context) {
        String lastInstallVersion = SharedPreferencesUtil.getInstance().getString(context, "NDS_APP_INSTALL_VERSION", "");
        // Records the version name seen on the first run and returns that value on later runs.
        if (TextUtils.isEmpty(lastInstallVersion)) {
            installVersion = getVersionName(context);
            SharedPreferencesUtil.getInstance().setString(context, "NDS_APP_INSTALL_VERSION", installVersion);
        } else {
            installVersion = lastInstallVersion;
        }

        return installVersion;
    }

    public static String getLanguageTag(Context context) {
        String languageTag;
        Locale locale = getLocale(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A BCP 47 tag such as "zh-CN"; older platforms give the underscore form "zh_CN".
            languageTag =  locale.toLanguageTag();
        } else {
            languageTag = locale.toString();
        }

        return languageTag;
    }

    public static float getTimeZoneOffsetHours() {
        TimeZone timeZone = TimeZone.getDefault();
        int zoneMs = timeZone.getRawOffset();
        // The raw offset excludes daylight time, and whole minutes are divided by 60. For example,
        // +5:30 is 330 minutes, giving 5.5.
        return TimeUnit.MINUTES.convert(zoneMs, TimeUnit.MILLISECONDS) * 1.0F / 60.0F;
    }
}
