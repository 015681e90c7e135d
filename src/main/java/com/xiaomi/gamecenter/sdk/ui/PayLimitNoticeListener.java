/*
 * Listener for a PayLimitNoticeDialog that routes the user's choice back to the PayListActivity
 * held by a PayListOwner. Cancelling reports a pay failure with code 3106. Confirming resumes
 * payment only when the stored expectedValue equals a fixed decrypted string; otherwise confirm
 * does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

public class PayLimitNoticeListener implements PayLimitNoticeDialog.PayLimitNoticeDialogListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity.PayListOwner activityHolder;
    /**
     * Compared only in onConfirm; a null value never matches, because equals is called on the
     * decrypted string rather than on this field.
     */
    public final String expectedValue;

    public PayLimitNoticeListener(PayListActivity.PayListOwner payListOwner, String expectedValue) {
        this.activityHolder = payListOwner;
        this.expectedValue = expectedValue;
    }

    @Override // com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog.PayLimitNoticeDialogListener
    public void onCancel() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], Void.TYPE).a) {
            return;
        }
        // The activity is read from the holder when the callback fires, not captured when this
        // listener is built.
        PayListActivity.notifyPayFailure(this.activityHolder.activity, 3106, Base64DecryptUtils.decrypt(new byte[]{}, 86));
    }

    @Override // com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog.PayLimitNoticeDialogListener
    public void onConfirm() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE).a) {
            return;
        }
        if (Base64DecryptUtils.decrypt(new byte[]{}, 120).equals(this.expectedValue)) {
            PayListActivity.resumePay(this.activityHolder.activity);
        }
    }
}
