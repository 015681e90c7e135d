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

    /** 服务要求结束游戏 */
    public void finishGame() {
        connection.runOnMain(client::finishAllActivities);
    }

    /** 服务要求在前台页面上执行动作 */
    public void doAction(final String action, final String data) {
        connection.runOnMain(() -> {
            Activity activity = client.getForeGroundActivity();
            client.action(activity != null ? activity : SDKConnection.getContext(connection), action, data);
        });
    }

    public Activity getForegroundActivity() {
        return client.getForeGroundActivity();
    }

    public long getServiceVersionCode() {
        return client.getServiceVersionCode();
    }
}
