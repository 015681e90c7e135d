package com.xiaomi.gamecenter.sdk.protocol.login;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.protocol.SdkRequest;

import org.json.JSONObject;

/**
 * 故障公告请求
 */
public class MessageRequest_GetFaultNotice {
    private final Context context;
    private final MiAppEntry entry;

    public MessageRequest_GetFaultNotice(Context context, MiAppEntry entry) {
        this.context = context;
        this.entry = entry;
    }

    public FaultInfo request() throws Exception {
        JSONObject params = new JSONObject();
        params.put("appId", entry.getAppId());
        params.put("packageName", context.getPackageName());
        return new FaultInfo(new JSONObject(SdkRequest.post(context, SdkRequest.PATH_FAULT_NOTICE, params)));
    }
}
