/*
 * Decides whether to report an event from the account state. Both methods act unless account info
 * exists and its looked-up field equals a fixed string from HexDecryptUtils. reportEvent then
 * queues the payload on the shared ReportSender, while reportEventSafely also needs SDK init to be
 * done and hands off to the native method.
 */
package com.dalraren;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.api.signing.request.ReportSender;
import app.stats.report.SdkManager;

public class EventReporter {
    /**
     * The id is not used here; only the payload is queued.
     */
    public static void reportEvent(int id, String payload) {
        if (SdkManager.getSdkInstance().getAccountInfo() == null || !SdkManager.getSdkInstance().getAccountInfo()
                .getField(HexDecryptUtils.decrypt(new byte[]{}, 9), "")
                .equals(HexDecryptUtils.decrypt(new byte[]{}, 65))) {
            ReportSender.getShared().enqueue(payload);
        }
    }

    public static native void yqZOHstfPnRESLCK(int id, String payload);

    public static void reportEventSafely(int id, String payload) {
        try {
            if ((SdkManager.getSdkInstance().getAccountInfo() == null || !SdkManager.getSdkInstance().getAccountInfo()
                    .getField(HexDecryptUtils.decrypt(new byte[]{}, 88), "")
                    .equals(HexDecryptUtils.decrypt(new byte[]{}, 199))) && SdkManager.getSdkInstance().isInitDone()) {
                // Runs only after SDK init; any Throwable, link errors included, is printed and
                // swallowed so callers never see it.
                yqZOHstfPnRESLCK(id, payload);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
