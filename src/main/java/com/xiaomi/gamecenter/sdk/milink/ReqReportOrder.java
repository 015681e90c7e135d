package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.protocol.SdkRequest;

import org.json.JSONObject;

/**
 * 发货结果上报
 */
public class ReqReportOrder {
    private ReqReportOrder() {
    }

    public static void report(Context context, MiReportOrder order, MiAppInfo appInfo) throws Exception {
        JSONObject params = new JSONObject();
        params.put("appId", appInfo.getAppId());
        MiAccountInfo account = appInfo.getAccount();
        params.put("uid", account == null ? null : account.getUid());
        params.put("cpOrderId", order.getCpOrderId());
        params.put("delivery", order.isDelivery());
        params.put("errMsg", order.getErrMsg());
        SdkRequest.post(context, SdkRequest.PATH_REPORT_ORDER, params);
    }
}
