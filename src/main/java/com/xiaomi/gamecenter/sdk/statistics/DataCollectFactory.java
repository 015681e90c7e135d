package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.gamecenter.sdk.log.Logger;

/**
 * SDK 的打点入口. 上报到游戏中心统计服务器的通道不在此重建: 每个事件带上当前 fuid 写入日志.
 */
public class DataCollectFactory {
    private static final String TAG = "MiGameSDK.track";
    private static final DataCollectFactory instance = new DataCollectFactory();
    private volatile String fuid;

    private DataCollectFactory() {
    }

    public static DataCollectFactory getInstance() {
        return instance;
    }

    public void updateFuid(String fuid) {
        this.fuid = fuid;
    }

    public void trackNum(OneTrackNumBean bean) {
        Logger.d(TAG, "num " + bean + " fuid=" + fuid);
    }

    public void trackClick(OneTrackEventBean bean) {
        Logger.d(TAG, "click " + bean + " fuid=" + fuid);
    }

    public void trackPV(OneTrackEventBean bean) {
        Logger.d(TAG, "pv " + bean + " fuid=" + fuid);
    }
}
