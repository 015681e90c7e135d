/*
 * Callback that FaultNoticeTask hands to NoticeManager.requestNotice when it finds no fault notice
 * to show. It only logs, under MiCommplatform.TAG, whether that general notice request failed or
 * succeeded.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.RequestListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class FaultNoticeRequestListener extends RequestListener {
    public final FaultNoticeTask faultTask;
    public static ChangeQuickRedirect changeQuickRedirect;

    public FaultNoticeRequestListener(FaultNoticeTask faultNoticeTask) {
        this.faultTask = faultNoticeTask;
    }

    @Override
    public void onFailed(String str) {
        // A failure logs a fixed prefix followed by the reason string; nothing is retried.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 213,
                new Class[]{String.class}, Void.TYPE);
        if (!result.isSupported) {
            Logger.d(MiCommplatform.TAG,
                    HexDecryptUtils.decrypt(new byte[]{}, 98) + str);
        }
    }

    @Override
    public void onSuccess() {
        // A success logs a fixed message only, and this listener does nothing else.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], Void.TYPE);
        if (!result.isSupported) {
            Logger.d(MiCommplatform.TAG,
                    Base64DecryptUtils.decrypt(new byte[]{}, 216));
        }
    }
}
