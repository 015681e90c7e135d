/*
 * Pay result callback that records a statistics event before handing the outcome to its
 * PayListActivity. It uses event 3085 for error code 185, 3084 for any other error code, and 3083
 * for success. After that, notifyPayFailure or notifyPaySuccess receives the original code,
 * message or result string.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

public class PayListResultCallback implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayListResultCallback(PayListActivity activity) {
        this.activity = activity;
    }

    @Override // com.xiaomi.hy.dj.PayResultCallback
    public void onError(int code, String msg) {
        if (PatchProxy.a(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 1071, new Class[]{Integer.TYPE, String.class}, Void.TYPE).a) {
            return;
        }
        // For example, onError(185, msg) tracks 3085 and onError(-1, msg) tracks 3084. In both
        // cases the code and msg reach notifyPayFailure unchanged.
        if (code == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3085).eventType(HexDecryptUtils.decrypt(new byte[]{}, 59)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3084).eventType(HexDecryptUtils.decrypt(new byte[]{}, 88)).build());
        }
        PayListActivity.notifyPayFailure(this.activity, code, msg);
    }

    @Override // com.xiaomi.hy.dj.PayResultCallback
    public void onSuccess(String str) {
        if (PatchProxy.a(new Object[]{str}, this, changeQuickRedirect, false, 1072, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        // The success string is not inspected here; it is passed straight to notifyPaySuccess once
        // event 3083 has been tracked.
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3083).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 120)).build());
        PayListActivity.notifyPaySuccess(this.activity, str);
    }
}
