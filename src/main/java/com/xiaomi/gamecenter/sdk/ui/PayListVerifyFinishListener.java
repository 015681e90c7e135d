/*
 * Real-name verification listener that closes its PayListActivity, with no transition animation,
 * as soon as verification ends, then reports a pay failure with code -1001. Success and failure
 * take the same path and differ only in the decrypted message passed to notifyPayFailure.
 * closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayListVerifyFinishListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayListVerifyFinishListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void closeProgress() {
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void onFailure() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], Void.TYPE).a) {
            return;
        }
        // finish is called before notifyPayFailure, so the failure is delivered while the activity
        // is already finishing.
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
        PayListActivity.notifyPayFailure(this.activity, -1001, HexDecryptUtils.decrypt(new byte[]{}, 214));
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void onSuccess() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], Void.TYPE).a) {
            return;
        }
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
        // Same code, -1001, as onFailure; only the message differs.
        PayListActivity.notifyPayFailure(this.activity, -1001, HexDecryptUtils.decrypt(new byte[]{}, 7));
    }
}
