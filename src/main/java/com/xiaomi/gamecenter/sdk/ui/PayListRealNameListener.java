/*
 * Real-name verification listener for a PayListActivity. Success continues the payment through
 * continuePay, failure reports a pay failure with code -1001 and a decrypted message, and
 * closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayListRealNameListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayListRealNameListener(PayListActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, so no progress UI is closed from this listener.
     */
    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void closeProgress() {
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void onFailure() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1069, new Class[0], Void.TYPE).a) {
            return;
        }
        // The error code is fixed at -1001 for every failure, since onFailure receives no details
        // about why verification failed.
        PayListActivity.notifyPayFailure(this.activity, -1001, Base64DecryptUtils.decrypt(new byte[]{}, 147));
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void onSuccess() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1070, new Class[0], Void.TYPE).a) {
            return;
        }
        PayListActivity.continuePay(this.activity);
    }
}
