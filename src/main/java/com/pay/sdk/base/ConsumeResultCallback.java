/*
 * Handles the reply to a ConsumeTask's order poll: only when the snapshot is non-null and enabled
 * does it drop the order number from a PromoManager cache key and clear the entry cached for the
 * snapshot's token.
 */
package com.pay.sdk.base;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.signing.callback.RequestDispatcher;
import app.device.model.DeviceDetails;
import app.device.model.DeviceSnapshot;
import app.config2.PromoManager;

public class ConsumeResultCallback implements RequestDispatcher {
    public final ConsumeTask consumeTask;

    public ConsumeResultCallback(ConsumeTask task) {
        this.consumeTask = task;
    }

    @Override
    public void dispatch(DeviceSnapshot snapshot, DeviceDetails details) {
        if (snapshot != null && snapshot.isEnabled()) {
            PromoManager.getInstance().removeFromCache(Base64DecryptUtils.decrypt(new byte[]{}, 243), this.consumeTask.orderNo);
            PromoManager.getInstance().clearCachedEntry(snapshot.getToken(), this.consumeTask.orderNo);
        }
    }
}
