/*
 * Process-wide map from string keys to a verified flag, guarded by the class lock. setVerified and
 * setUnverified store true or false for a key. queryVerified first tracks a statistics event, 2094
 * when success is true and 2092 otherwise, then returns the stored flag for the key.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

public class VerifyStatusCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean loaded = false;
    /**
     * Keys absent from this map read as false in queryVerified; a key set more than once keeps its
     * last value.
     */
    private static Map<String, Boolean> verifyStates = new HashMap();
    private static final String tag = HexDecryptUtils.decrypt(new byte[]{}, 197);

    private VerifyStatusCache() {
    }

    public static synchronized void setUnverified(String str) {
        synchronized (VerifyStatusCache.class) {
            if (PatchProxy.a(new Object[]{str}, null, changeQuickRedirect, true, 1090, new Class[]{String.class}, Void.TYPE).a) {
                return;
            }
            // Replaces any earlier true for the same key.
            verifyStates.put(str, false);
        }
    }

    public static synchronized boolean queryVerified(boolean success, String str) {
        PatchProxyResult result = PatchProxy.a(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), str}, null, changeQuickRedirect, true, 1089, new Class[]{Boolean.TYPE, String.class}, Boolean.TYPE);
        if (result.a) {
            return (Boolean) result.b;
        }
        OneTrackNumBean bean;
        // The success flag only picks the event number, 2094 or 2092, the latter built without an
        // event type. It does not affect the returned value.
        if (success) {
            bean = new OneTrackNumBean.Builder().num(2094).eventType(HexDecryptUtils.decrypt(new byte[]{}, 206)).build();
        } else {
            bean = new OneTrackNumBean.Builder().num(2092).build();
        }
        DataCollectFactory.getInstance().trackNum(bean);
        // Unknown keys count as not verified
        Boolean verified = verifyStates.get(str);
        // Returning the Boolean directly would throw on unboxing null, so the missing key is
        // turned into false here.
        if (verified == null) {
            return false;
        }
        return verified;
    }

    public static synchronized void setVerified(String str) {
        synchronized (VerifyStatusCache.class) {
            if (PatchProxy.a(new Object[]{str}, null, changeQuickRedirect, true, 1091, new Class[]{String.class}, Void.TYPE).a) {
                return;
            }
            // Replaces any earlier false, so the latest call for a key wins.
            verifyStates.put(str, true);
        }
    }
}
