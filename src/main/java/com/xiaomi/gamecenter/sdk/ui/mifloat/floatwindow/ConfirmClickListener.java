package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPrefUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/**
 * 隐藏引导的确认: 收起引导, 隐藏悬浮球, 再问是否开启摇一摇找回
 */
public class ConfirmClickListener implements View.OnClickListener {
    public final InitViewsTask task;
    public final View overlay;
    public final CheckBox checkBox;

    public ConfirmClickListener(InitViewsTask task, View overlay, CheckBox checkBox) {
        this.task = task;
        this.overlay = overlay;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        FloatViewUtils.removeFromParent(overlay);
        FloatViewUtils.removeFromParent(MiFloatManager.getDialogView(task.manager));
        FloatPrefUtils.setHideWithoutAsking(MiFloatManager.getContext(task.manager), checkBox.isChecked());
        task.manager.hideByPlayer();
    }
}
