package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

import com.xiaomi.gamecenter.sdk.jar.watcher.SDKActivityLifeCycleManager;

/**
 * 防沉迷超时窗口的按钮: 时长已到, 关闭窗口并结束游戏
 */
public class ChargeClickListener implements View.OnClickListener {
    public final AntiDialogManager owner;
    public final AlertDialog dialog;

    public ChargeClickListener(AntiDialogManager owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        SDKActivityLifeCycleManager.getInstance().finishAllActivities();
    }
}
