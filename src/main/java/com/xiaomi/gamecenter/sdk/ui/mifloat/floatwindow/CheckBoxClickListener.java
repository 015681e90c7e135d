package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPrefUtils;

/**
 * 隐藏引导的"不再询问"
 */
public class CheckBoxClickListener implements View.OnClickListener {
    public final InitViewsTask task;

    public CheckBoxClickListener(InitViewsTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        FloatPrefUtils.setHideWithoutAsking(MiFloatManager.getContext(task.manager), ((CheckBox) v).isChecked());
    }
}
