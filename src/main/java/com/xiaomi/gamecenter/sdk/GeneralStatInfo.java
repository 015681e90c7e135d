package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.utils.ReportData;

/**
 * 统计公共信息: 登录后的 fuid 交给统计头
 */
public class GeneralStatInfo {
    private GeneralStatInfo() {
    }

    public static void setFuid(long fuid) {
        ReportData.setFuid(fuid);
    }
}
