package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/**
 * 隐藏引导的取消: 收起引导, 悬浮球照常显示
 */
public class CancelClickListener implements View.OnClickListener {
    public final InitViewsTask task;
    public final View overlay;

    public CancelClickListener(InitViewsTask task, View overlay) {
        this.task = task;
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        FloatViewUtils.removeFromParent(overlay);
        FloatViewUtils.removeFromParent(MiFloatManager.getDialogView(task.manager));
        MiFloatManager.refreshFloatView(task.manager);
    }
}
