package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/**
 * 上报一次页面展示 (或点击) 事件
 */
public class ViewDataTask implements Runnable {
    private final PageBean page = new PageBean();
    private final EventBean event = new EventBean();
    private final List<ItemBean> items;

    public ViewDataTask(String positionId, String pageName, String blockName, String pageIndex, String eventObj,
            String eventParam, String eventData, List<ItemBean> items) {
        this("view", positionId, pageName, blockName, pageIndex, eventObj, eventParam, eventData, items);
    }

    ViewDataTask(String type, String positionId, String pageName, String blockName, String pageIndex, String eventObj,
            String eventParam, String eventData, List<ItemBean> items) {
        page.positionId = positionId;
        page.pageName = pageName;
        page.blockName = blockName;
        page.pageIndex = pageIndex;
        event.type = type;
        event.eventObj = eventObj;
        event.eventParam = eventParam;
        event.eventData = eventData;
        this.items = items;
    }

    @Override
    public void run() {
        ReportData.lastPb = ReportData.pb;
        ReportData.pb = page;
        if (ReportData.plb != null) {
            ReportData.plb.add(page);
        }
        ReportData.eb = event;
        DataSDK.report(page, event, items);
    }
}
