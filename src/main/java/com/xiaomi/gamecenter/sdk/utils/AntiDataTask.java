package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/**
 * 上报一次防沉迷事件 (时间点与数据)
 */
public class AntiDataTask implements Runnable {
    private final PageBean page = new PageBean();
    private final EventBean event = new EventBean();

    public AntiDataTask(long time, String positionId, String antiData) {
        page.positionId = positionId;
        event.type = "anti";
        event.eventData = antiData;
        event.eventParam = String.valueOf(time);
    }

    @Override
    public void run() {
        DataSDK.report(page, event, null);
    }
}
