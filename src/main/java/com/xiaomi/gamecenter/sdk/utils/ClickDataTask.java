package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

/**
 * 上报一次点击事件
 */
public class ClickDataTask extends ViewDataTask {
    public ClickDataTask(String positionId, String pageName, String blockName, String pageIndex, String eventObj,
            String eventParam, String eventData, List<ItemBean> items) {
        super("click", positionId, pageName, blockName, pageIndex, eventObj, eventParam, eventData, items);
    }
}
