package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * 连接失败窗口的按钮: 关闭窗口, 重新连接游戏中心服务
 */
public class ConnectFailedClickListener implements View.OnClickListener {
    public final AntiDialogManager owner;
    public final Activity activity;
    public final AlertDialog dialog;

    public ConnectFailedClickListener(AntiDialogManager owner, Activity activity, AlertDialog dialog) {
        this.owner = owner;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        SDKConnection.getInstance().disconnect();
        SDKConnection.getInstance().connect();
    }
}
