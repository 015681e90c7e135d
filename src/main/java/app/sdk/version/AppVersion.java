package app.sdk.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.feed.PrefsHelper;

public class AppVersion {
    private static final String SKIP_LOGIN_NO = "";
    private static final String SKIP_LOGIN_TIME = "";
    private static final String TIME = "";
    public static String versionName = "";
    public static long versionCode = -1;

    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 190);
    }

    public static boolean isVersionChanged(Context context) {
        if (!PrefsHelper.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 125), SKIP_LOGIN_NO) ||
            !PrefsHelper.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 197), TIME)) {
            return true;
        }

        long currentVersionCode = AppVersion.getVersionCode(context);
        long savedVersionCode = PrefsHelper.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 123), SKIP_LOGIN_TIME, -1);
        String savedVersionName = PrefsHelper.getString(AppVersion.versionName, SKIP_LOGIN_TIME, "");

        return currentVersionCode != savedVersionCode || !AppVersion.versionName.equals(savedVersionName);
    }

    public static void saveVersion(Context context) {
        long currentVersionCode = AppVersion.getVersionCode(context);
        PrefsHelper.putLong2(HexDecryptUtils.decrypt(new byte[]{}, 204), SKIP_LOGIN_TIME, currentVersionCode);

        PrefsHelper.putString2(Base64DecryptUtils.decrypt(new byte[]{}, 180), SKIP_LOGIN_TIME, AppVersion.versionName);
    }

    public static long getVersionCode(Context context) {
        if (AppVersion.versionCode == -1) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    AppVersion.versionCode = packageInfo.getLongVersionCode();
                } else {
                    AppVersion.versionCode = packageInfo.versionCode;
                }
                AppVersion.versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                AppVersion.versionCode = -1;
            }
        }
        return AppVersion.versionCode;
    }
}
