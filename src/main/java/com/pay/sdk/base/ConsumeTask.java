/*
 * Runnable posted after a successful payment; it asks PromoManager to poll the stored order's
 * status and lets ConsumeResultCallback handle the reply.
 */
package com.pay.sdk.base;

import app.config2.PromoManager;

public class ConsumeTask implements Runnable {
    public final String orderNo;

    public ConsumeTask(BasePayment payment, String order) {
        this.orderNo = order;
    }

    @Override
    public void run() {
        PromoManager.getInstance().pollOrderStatus(this.orderNo, new ConsumeResultCallback(this));
    }
}
