package com.xiaomi.gamecenter.sdk;

import android.view.View;

/**
 * 退出确认框的第一个按钮: 退出游戏
 */
public class FirstButtonClickListener implements View.OnClickListener {
    public final ConfirmDialogTask task;

    public FirstButtonClickListener(ConfirmDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.owner.finishExit(MiCommplatform.EXIT_CONFIRMED);
    }
}
