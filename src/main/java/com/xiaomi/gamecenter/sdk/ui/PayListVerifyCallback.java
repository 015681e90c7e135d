/*
 * Real-name verification listener that ends a pay-list flow by reporting to a PayCallback instead
 * of continuing payment. On either outcome it removes the activity's entry from CallModel. It then
 * delivers callbackCode with a result string that differs between success and failure, and
 * finishes the activity with no transition animation. closeProgress is a no-op.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayListVerifyCallback implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;
    /**
     * May be null; both outcomes then skip the callback but still remove the CallModel entry and
     * finish the activity.
     */
    public final PayCallback payCallback;
    /**
     * Sent unchanged as the result code on both success and failure; only the accompanying string
     * tells the two outcomes apart.
     */
    public final int callbackCode;

    public PayListVerifyCallback(PayListActivity activity, PayCallback payCallback, int callbackCode) {
        this.activity = activity;
        this.payCallback = payCallback;
        this.callbackCode = callbackCode;
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void closeProgress() {
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void onFailure() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], Void.TYPE).a) {
            return;
        }
        // The CallModel entry is removed before the callback runs and before finishing, so the key
        // is gone whichever way verification ended.
        CallModel.remove(PayListActivity.getCallKey(this.activity));
        PayCallback payCallback = this.payCallback;
        if (payCallback != null) {
            payCallback.onResult(this.callbackCode, HexDecryptUtils.decrypt(new byte[]{}, 231));
        }
        this.activity.finish();
        // Passing 0 for both animations means the activity closes without a transition.
        this.activity.overridePendingTransition(0, 0);
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void onSuccess() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], Void.TYPE).a) {
            return;
        }
        CallModel.remove(PayListActivity.getCallKey(this.activity));
        PayCallback payCallback = this.payCallback;
        if (payCallback != null) {
            payCallback.onResult(this.callbackCode, Base64DecryptUtils.decrypt(new byte[]{}, 50));
        }
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
    }
}
