package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * 经中转页打开 SDK 页面, 结果交给回调
 */
public class ActionTransferUtils {
    private ActionTransferUtils() {
    }

    public static void transfer(Activity activity, String classKey, ActionTransfor.DataAction action,
            ActionTransfor.Callback callback, boolean noAnimation) {
        Intent intent = new Intent(activity, ActionTransfor.class)
                .putExtra(ActionTransfor.EXTRA_ACTION_ID, ActionTransfor.register(action, callback))
                .putExtra(ActionTransfor.EXTRA_CLASS_KEY, classKey);
        activity.runOnUiThread(() -> {
            activity.startActivity(intent);
            if (noAnimation) {
                activity.overridePendingTransition(0, 0);
            }
        });
    }
}
