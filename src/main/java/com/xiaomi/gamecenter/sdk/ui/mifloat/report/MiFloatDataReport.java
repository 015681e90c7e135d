package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;

/**
 * 悬浮窗的打点
 */
public class MiFloatDataReport {
    private MiFloatDataReport() {
    }

    public static void reportFloatShow() {
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName("float").curpageEventName("show").build());
    }

    public static void reportMenuShow() {
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName("float").curpageEventName("menu").build());
    }
}
