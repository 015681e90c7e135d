package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

import com.xiaomi.gamecenter.sdk.jar.watcher.SDKActivityLifeCycleManager;

/**
 * 防沉迷超时窗口的按钮: 退出游戏
 */
public class GameClickListener implements View.OnClickListener {
    public final AntiDialogManager owner;
    public final AlertDialog dialog;

    public GameClickListener(AntiDialogManager owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismissTimeoutDialog();
        SDKActivityLifeCycleManager.getInstance().finishAllActivities();
    }
}
