package com.xiaomi.gamecenter.sdk.ui.notice.listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/**
 * 公告窗口上的操作
 */
public interface NoticeDialogListener {
    void onNoticeShow(NoticeConfig noticeConfig);

    void onNegativeClick(NoticeConfig noticeConfig, boolean checked);

    void onIgnoreClick(NoticeConfig noticeConfig);

    void onPositiveClick(NoticeConfig noticeConfig, boolean checked);

    void onMaskClick(NoticeConfig noticeConfig);

    void onManageClick(NoticeConfig noticeConfig);

    void onPopupClick(NoticeConfig noticeConfig);
}
