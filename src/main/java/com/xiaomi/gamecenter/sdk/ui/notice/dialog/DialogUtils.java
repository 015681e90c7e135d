package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/**
 * 公告窗口的样式: 0 文字, 1 图片, 2 网页; 其余为 -1
 */
public class DialogUtils {
    private DialogUtils() {
    }

    public static int getDialogType(NoticeConfig config) {
        int style = config == null ? -1 : config.getStyle();
        return style >= 0 && style <= 2 ? style : -1;
    }
}
