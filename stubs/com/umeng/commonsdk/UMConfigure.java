// Stand-in for Umeng's configurator (an outside service, not rebuilt): each call is recorded in
// MobclickAgent.received and printed.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMConfigure {
    public static void preInit(Context context, String appKey, String channel) {
        MobclickAgent.record("UMConfigure.preInit(" + appKey + ", " + channel + ")");
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        MobclickAgent.record("UMConfigure.init(" + appKey + ", " + channel + ", " + deviceType + ", " + pushSecret + ")");
    }

    public static void setLogEnabled(boolean enabled) {
        MobclickAgent.record("UMConfigure.setLogEnabled(" + enabled + ")");
    }

    public static void setProcessEvent(boolean enabled) {
        MobclickAgent.record("UMConfigure.setProcessEvent(" + enabled + ")");
    }
}
