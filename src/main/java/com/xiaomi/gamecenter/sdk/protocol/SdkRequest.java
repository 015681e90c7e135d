package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.ex.mtrld.mi.R;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 发给游戏中心服务器的请求: JSON 参数 POST 到 R.string.gamecenter_server 下的路径, 回答为 JSON 文本.
 */
public class SdkRequest {
    public static final String PATH_INIT = "/gamecenter/sdk/init";
    public static final String PATH_FAULT_NOTICE = "/gamecenter/sdk/fault";
    public static final String PATH_NOTICE = "/gamecenter/sdk/notice";
    public static final String PATH_REPORT_ORDER = "/gamecenter/sdk/reportOrder";
    public static final String PATH_REWARD = "/gamecenter/sdk/reward";
    public static final String PATH_VERIFY_ID = "/gamecenter/sdk/verifyId";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    private SdkRequest() {
    }

    public static String post(Context context, String path, JSONObject params) throws IOException {
        String url = context.getString(R.string.gamecenter_server) + path;
        Request request = new Request.Builder().url(url).post(RequestBody.create(params.toString(), JSON)).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + path);
            }
            return response.body() == null ? "" : response.body().string();
        }
    }
}
