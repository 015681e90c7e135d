/*
 * Reports user interaction with notice dialogs to DataCollectFactory. Every callback sends a click
 * event through trackClick, keyed by the notice id with a page name, and most also carry an event
 * name. Show, negative, positive and ignore also send a numeric step through trackNum, whose
 * number depends on the type returned by DialogUtils.getDialogType. For types 0, 1 and 2, show
 * gives 200, 210 and 220, negative adds 1, positive adds 2, and ignore always uses 2020. No state
 * is kept between callbacks, so each report depends only on its NoticeConfig and flag.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeDialogListener;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

public class NoticeTrackListener implements NoticeDialogListener {
    public final MiCommplatform commPlatform;
    public static ChangeQuickRedirect changeQuickRedirect;

    public NoticeTrackListener(MiCommplatform miCommplatform) {
        this.commPlatform = miCommplatform;
    }

    @Override
    public void onNoticeShow(NoticeConfig noticeConfig) {
        String str;
        int i;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false,
                205,
                new Class[]{NoticeConfig.class}, Void.TYPE);
        if (!result.isSupported) {
            // The type is read first so the switch below can choose both the step number and the
            // event name.
            int type = DialogUtils.getDialogType(noticeConfig);
            Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 148) + noticeConfig);
            // Only the show callback calls ReportData.startEvent, and it does so before either
            // tracking call.
            ReportData.startEvent();
            // Worked example: getDialogType returning 1 gives num 210 together with the
            // Base64-decrypted event name, and that pair is sent by both tracking calls below.
            switch (type) {
                case 0:
                    i = 200;
                    str = HexDecryptUtils.decrypt(new byte[]{}, 202);
                    break;
                case 1:
                    i = 210;
                    str = Base64DecryptUtils.decrypt(new byte[]{}, 113);
                    break;
                case 2:
                    i = 220;
                    str = HexDecryptUtils.decrypt(new byte[]{}, 54);
                    break;
                default:
                    str = null;
                    i = -1;
                    break;
            }
            // The click and the num event share noticeConfig.getId(), as curpageId and as step, so
            // the two records of one showing can be matched by id.
            DataCollectFactory.getInstance().trackClick(new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 210)).curpageId(noticeConfig.getId())
                    .curpageEventName(str).build());
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(i).step(noticeConfig.getId()).build());
        }
    }

    @Override
    public void onNegativeClick(NoticeConfig noticeConfig, boolean checked) {
        // checked travels in the argument array as a Byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{noticeConfig, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                        204,
                        new Class[]{NoticeConfig.class, Boolean.TYPE}, Void.TYPE);
        if (!result.isSupported) {
            OneTrackEventBean.Builder builder;
            String str;
            // checked selects a different page-name and event-name pair, so the checkbox state is
            // recorded only by the click event; the numeric step below ignores it.
            if (checked) {
                builder = new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 247))
                        .curpageId(noticeConfig.getId());
                str = HexDecryptUtils.decrypt(new byte[]{}, 198);
            } else {
                builder = new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 136))
                        .curpageId(noticeConfig.getId());
                str = Base64DecryptUtils.decrypt(new byte[]{}, 134);
            }
            DataCollectFactory.getInstance().trackClick(builder.curpageEventName(str).build());
            int type = DialogUtils.getDialogType(noticeConfig);
            int i = -1;
            // Negative types send no numeric step; types 0, 2 and 1 map to 201, 221 and 211, each
            // one more than its show number.
            if (type > -1) {
                if (type == 0) {
                    i = 201;
                } else if (type == 2) {
                    i = 221;
                } else if (type == 1) {
                    i = 211;
                }
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(i).step(noticeConfig.getId()).build());
            }
        }
    }

    @Override
    public void onIgnoreClick(NoticeConfig noticeConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false,
                206,
                new Class[]{NoticeConfig.class}, Void.TYPE);
        if (!result.isSupported) {
            DataCollectFactory.getInstance().trackClick(
                    new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 123)).curpageId(noticeConfig.getId())
                            .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 61)).build());
            // Ignore uses the single number 2020 for every non-negative type, so unlike show,
            // negative and positive, its step does not tell dialog types apart.
            if (DialogUtils.getDialogType(noticeConfig) > -1) {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2020).step(noticeConfig.getId()).build());
            }
        }
    }

    @Override
    public void onPositiveClick(NoticeConfig noticeConfig, boolean checked) {
        int i = -1;
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{noticeConfig, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                        207,
                        new Class[]{NoticeConfig.class, Boolean.TYPE}, Void.TYPE);
        if (!result.isSupported) {
            // As in onNegativeClick, checked chooses the page-name and event-name pair for the
            // click event.
            if (checked) {
                DataCollectFactory.getInstance().trackClick(
                        new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 2)).curpageId(noticeConfig.getId())
                                .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 156)).build());
            } else {
                DataCollectFactory.getInstance().trackClick(
                        new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 111)).curpageId(noticeConfig.getId())
                                .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 170)).build());
            }
            int type = DialogUtils.getDialogType(noticeConfig);
            // Worked example: type 2 gives 222, which is the show number 220 plus 2; a negative
            // type skips trackNum altogether.
            if (type > -1) {
                if (type == 0) {
                    i = 202;
                } else if (type == 2) {
                    i = 222;
                } else if (type == 1) {
                    i = 212;
                }
                DataCollectFactory.getInstance()
                        .trackNum(new OneTrackNumBean.Builder().num(i).step(noticeConfig.getId()).build());
            }
        }
    }

    @Override
    public void onMaskClick(NoticeConfig noticeConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false,
                208,
                new Class[]{NoticeConfig.class}, Void.TYPE);
        if (!result.isSupported) {
            // Mask, manage and popup clicks send only a click event with a page name and the id:
            // no event name and no numeric step.
            DataCollectFactory.getInstance().trackClick(
                    new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 155))
                            .curpageId(noticeConfig.getId()).build());
        }
    }

    @Override
    public void onManageClick(NoticeConfig noticeConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false,
                209,
                new Class[]{NoticeConfig.class}, Void.TYPE);
        if (!result.isSupported) {
            // The manage click has the same shape as the mask click and differs only in its page
            // name.
            DataCollectFactory.getInstance().trackClick(
                    new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 26))
                            .curpageId(noticeConfig.getId()).build());
        }
    }

    @Override
    public void onPopupClick(NoticeConfig noticeConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false,
                210,
                new Class[]{NoticeConfig.class}, Void.TYPE);
        if (!result.isSupported) {
            // The popup click follows the same shape again, with its own page name.
            DataCollectFactory.getInstance().trackClick(
                    new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 145))
                            .curpageId(noticeConfig.getId()).build());
        }
    }
}
