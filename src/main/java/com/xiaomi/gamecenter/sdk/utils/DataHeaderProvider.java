package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/**
 * 每次上报时的统计头: 当前时间、网络、fuid
 */
public class DataHeaderProvider implements DataSDK.HeaderProvider {
    @Override
    public HBean getHeader() {
        if (ReportData.header == null) {
            ReportData.header = DataSDK.getHeader();
        }
        ReportData.initHeader();
        return ReportData.header;
    }
}
