// Stand-in for the OneTrack SDK's entry class (the vendor's com.xiaomi.onetrack.OneTrack, not served): only what
// the event builders and the network check read. Its switches stay at their defaults: tracking is on, the network
// state may be read, and the basic mode is the caller's own choice (0).
package com.xiaomi.onetrack;

import java.util.Locale;

public class OneTrack {
    public enum Mode {
        APP;

        public String getType() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public enum NetType {
        NOT_CONNECTED, CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, UNKNOWN
    }

    /** Tells which events also carry the device id. */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    private static boolean disabled = false;
    private static boolean restrictGetNetworkInfo = false;
    private static int globalBasicModeEnable = 0;

    public static boolean isDisable() {
        return disabled;
    }

    public static boolean isRestrictGetNetworkInfo() {
        return restrictGetNetworkInfo;
    }

    public static int getGlobalBasicModeEnable() {
        return globalBasicModeEnable;
    }
}
