package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

/**
 * 实名查询的结果填进 verified[0], 然后放开等待者
 */
public class VerifyIdResultCallback implements VerifyID.Callback {
    public final VerifyIdStateListener listener;
    public final boolean[] verified;
    public final CountDownLatch latch;

    public VerifyIdResultCallback(VerifyIdStateListener listener, boolean[] verified, CountDownLatch latch) {
        this.listener = listener;
        this.verified = verified;
        this.latch = latch;
    }

    @Override
    public void onResult(boolean result) {
        verified[0] = result;
        latch.countDown();
    }
}
