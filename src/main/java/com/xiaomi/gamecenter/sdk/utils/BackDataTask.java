package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/**
 * 上报一次返回 (离开页面) 事件, 带停留时长
 */
public class BackDataTask implements Runnable {
    private final PageBean page = new PageBean();
    private final EventBean event = new EventBean();
    private final List<ItemBean> items;

    public BackDataTask(String positionId, String pageName, String duration, String blockName, String pageIndex,
            String eventObj, String eventParam, List<ItemBean> items) {
        page.positionId = positionId;
        page.pageName = pageName;
        page.blockName = blockName;
        page.pageIndex = pageIndex;
        event.type = "back";
        event.eventObj = eventObj;
        event.eventParam = eventParam;
        event.eventData = duration;
        this.items = items;
    }

    @Override
    public void run() {
        ReportData.eb = event;
        DataSDK.report(page, event, items);
    }
}
