package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import org.json.JSONObject;

/**
 * SDK 初始化请求: 服务器答复结果码、防沉迷设置与封禁公告
 */
public class ReqSdkInit {
    private final Context context;
    private final MiAppEntry entry;

    public ReqSdkInit(Context context, MiAppEntry entry) {
        this.context = context;
        this.entry = entry;
    }

    public JSONObject request() throws Exception {
        JSONObject params = new JSONObject();
        params.put("appId", entry.getAppId());
        params.put("packageName", context.getPackageName());
        params.put("sdkVersion", MiCommplatform.SDK_VERSION);
        return new JSONObject(SdkRequest.post(context, SdkRequest.PATH_INIT, params));
    }
}
