/*
 * Answers whether ID verification has passed by calling VerifyID.verify and blocking the calling
 * thread until the callback counts down a latch. The callback gets a one-element array to record
 * the outcome, and the array's value after the wait is returned.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

public class VerifyIdStateListener implements AppAntiStateChangeListener.VerifyStateProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public VerifyIdStateListener(MiCommplatform pPlatform) {
        this.platform = pPlatform;
    }

    @Override
    public boolean isVerified() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 194, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // filled in by the callback before it counts the latch down
        boolean[] verified = {false};
        // Count 1: a single countDown from the callback releases the await.
        CountDownLatch latch = new CountDownLatch(1);
        VerifyID.verify(MiCommplatform.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 65), 404, new VerifyIdResultCallback(this, verified, latch));
        try {
            // If the callback never counts down, this waits indefinitely. An interrupt ends the
            // wait early and returns whatever the array holds, which is false unless it was
            // already set.
            latch.await();
        } catch (InterruptedException e) {
        }
        return verified[0];
    }
}
