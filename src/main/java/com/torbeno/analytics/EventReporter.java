/*
 * Sends analytics events through AnalyticsManager, using the application from AdBootstrap. Each
 * public method catches any Throwable and prints its stack trace, so a failed report never reaches
 * the caller. reportInstallEvent adds four settings read from SdkEntry when the event name matches
 * one decrypted constant. The other two methods pass on the parameters the caller supplies.
 */
package com.torbeno.analytics;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import onlineconfig.SdkEntry;
import com.talmetec.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

import ad.sdk.bridge.AdBootstrap;

public final class EventReporter {
    private static boolean reported = false;

    private EventReporter() {

    }

    public static void checkReported() {
        boolean value = reported;
    }

    public static void reportInstallEvent(String str) {
        try {
            // TextUtils.equals accepts null on either side, so a null str takes the else branch.
            if (TextUtils.equals(str, HexDecryptUtils.decrypt(new byte[]{}, 108))) {
                HashMap<String, String> param = new HashMap<>();
                // Each key and setting name comes from a decrypt call, and HashMap accepts null
                // values, so any null from fetchSetting is stored as it is.
                param.put(Base64DecryptUtils.decrypt(new byte[]{}, 134), SdkEntry.fetchSetting(HexDecryptUtils.decrypt(new byte[]{}, 198)));
                param.put(HexDecryptUtils.decrypt(new byte[]{}, 106), SdkEntry.fetchSetting(HexDecryptUtils.decrypt(new byte[]{}, 84)));
                param.put(HexDecryptUtils.decrypt(new byte[]{}, 138), SdkEntry.fetchSetting(Base64DecryptUtils.decrypt(new byte[]{}, 100)));
                param.put(Base64DecryptUtils.decrypt(new byte[]{}, 250), SdkEntry.fetchSetting(Base64DecryptUtils.decrypt(new byte[]{}, 39)));
                AnalyticsManager.getInstance().event(AdBootstrap.obtain().getApplication(), str, param);
            } else {
                // Any other event name is sent without a parameter map.
                AnalyticsManager.getInstance().event(AdBootstrap.obtain().getApplication(), str);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void reportEventWithParams(String str, HashMap<String, String> map) {
        try {
            AnalyticsManager.getInstance().event(AdBootstrap.obtain().getApplication(), str, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent(String str, Map<String, Object> map) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            // A null map still sends an empty HashMap. Each value is converted by string
            // concatenation, so Integer 5 becomes "5" and null becomes "null".
            if (map != null) {
                for (String mapKey : map.keySet()) {
                    Object value = map.get(mapKey);
                    hashMap.put(mapKey, value + "");
                }
            }

            AnalyticsManager.getInstance().event(AdBootstrap.obtain().getApplication(), str, hashMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
