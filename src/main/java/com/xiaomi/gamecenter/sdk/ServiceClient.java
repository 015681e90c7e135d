package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

/**
 * 交给游戏中心服务的回调: 服务通过它通知防沉迷超时、要求结束游戏或执行动作.
 */
public class ServiceClient {
    public interface Client {
        long getServiceVersionCode();

        Activity getForeGroundActivity();

        void finishAllActivities();

        void action(Context context, String action, String data);
    }

    private final SDKConnection connection;
    private final Client client;

    public ServiceClient(SDKConnection connection, Client client) {
        this.connection = connection;
        this.client = client;
    }

    /** 游戏时长已到 */
    public void onTimeout() {
        connection.notifyTimeout(false);
    }

    /** 超时解除 */
    public void onTimeoutCanceled() {
        connection.notifyTimeout(true);
    }

    public Activity getForegroundActivity() {
        return client.getForeGroundActivity();
    }

    public long getServiceVersionCode() {
        return client.getServiceVersionCode();
    }
}
