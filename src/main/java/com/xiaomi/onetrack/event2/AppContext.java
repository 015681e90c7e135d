package com.xiaomi.onetrack.event2;

import android.content.Context;
import android.content.pm.PackageManager;

import app.stats.helper.DeviceInfo;
import app.stats.report.SdkManager;
import channel.ChannelManager;
import com.sztz.agh.xxy.wqe.xxx.Utils;

/**
 * The app as the event SDK sees it: its context (the app's context holder) and the identity each event and request
 * carries (package, version, channel, app id, client id).
 */
public class AppContext {

    public static Context getContext() {
        return SdkManager.getSdkInstance().getApplication();
    }

    public static Context getApplicationContext() {
        return getContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getAppVersion() {
        try {
            return getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getChannel() {
        return ChannelManager.sharedInstance().resolveChannel(getContext());
    }

    public static String getAppId() {
        return Utils.getAppId();
    }

    public static String getClientId() {
        return DeviceInfo.getAndroidId(getContext());
    }
}
