package com.xiaomi.gamecenter.sdk.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 界面工具
 */
public class UiUtils {
    private UiUtils() {
    }

    /** length: 1 为长提示, 其余为短提示 */
    public static void showToast(Context context, String text, int length) {
        Toast.makeText(context, text, length == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
