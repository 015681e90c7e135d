package com.xiaomi.gamecenter.sdk;

import android.view.View;

/**
 * 退出确认框的第二个按钮: 留在游戏
 */
public class SecondButtonClickListener implements View.OnClickListener {
    public final ConfirmDialogTask task;

    public SecondButtonClickListener(ConfirmDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        v.getRootView().setVisibility(View.GONE);
        task.owner.finishExit(MiCommplatform.EXIT_CANCELED);
    }
}
