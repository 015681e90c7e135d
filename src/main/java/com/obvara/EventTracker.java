/*
 * Static helpers forward analytics events to EventDispatcher, passing the application from
 * SdkManager each time. trackEvent first turns a generic parameter map into strings, and
 * trackEventWithParams passes string parameters through unchanged. reportEvent attaches four
 * settings read from SdkEntry, but only for one specific event name. Every helper catches any
 * Throwable and prints it, so a tracking failure never reaches the caller.
 */
package com.obvara;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.soltefen.o.analytics.EventDispatcher;
import onlineconfig.SdkEntry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.stats.report.SdkManager;

public final class EventTracker {

    private static boolean enabled = false;

    /**
     * Private, so the class is used only through its static methods.
     */
    private EventTracker() {
    }

    public static void probeEnabled() {
        boolean wasEnabled = enabled;
    }

    public static void trackEvent(String eventName, Map<String, Object> params) {
        try {
            // Each value becomes text through string concatenation, so a null value is sent as the
            // text null. A null params map results in an empty map being sent.
            HashMap<String, String> convertedParams = new HashMap<>();
            if (params != null) {
                Iterator<String> keys = params.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    convertedParams.put(key, params.get(key) + "");
                }
            }
            EventDispatcher.getInstance().event(
                    SdkManager.getSdkInstance().getApplication(), eventName, convertedParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void trackEventWithParams(String eventName, HashMap<String, String> params) {
        try {
            EventDispatcher.getInstance().event(
                    SdkManager.getSdkInstance().getApplication(), eventName, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent(String eventName) {
        try {
            // TextUtils.equals tolerates a null eventName. Only the matching name gets the
            // parameter map, built from four setting lookups; any other name goes out with no
            // parameters.
            if (TextUtils.equals(eventName, Base64DecryptUtils.decrypt(new byte[] {}, 155))) {
                HashMap<String, String> params = new HashMap<>();
                params.put(Base64DecryptUtils.decrypt(new byte[] {}, 39),
                        SdkEntry.fetchSetting(Base64DecryptUtils.decrypt(new byte[] {}, 143)));
                params.put(HexDecryptUtils.decrypt(new byte[] {}, 233),
                        SdkEntry.fetchSetting(Base64DecryptUtils.decrypt(new byte[] {}, 67)));
                params.put(Base64DecryptUtils.decrypt(new byte[] {}, 46),
                        SdkEntry.fetchSetting(Base64DecryptUtils.decrypt(new byte[] {}, 186)));
                params.put(HexDecryptUtils.decrypt(new byte[] {}, 189),
                        SdkEntry.fetchSetting(HexDecryptUtils.decrypt(new byte[] {}, 31)));
                EventDispatcher.getInstance().event(
                        SdkManager.getSdkInstance().getApplication(), eventName, params);
            } else {
                EventDispatcher.getInstance().event(
                        SdkManager.getSdkInstance().getApplication(), eventName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
