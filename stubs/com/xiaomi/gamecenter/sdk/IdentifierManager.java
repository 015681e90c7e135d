// Stand-in for the system identifier API the SDK library wraps (a vendor ROM service that hands out the device's
// advertising identifier). This JVM has no such ROM service: it is not supported and gives no identifier.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

public class IdentifierManager {
    public static boolean isSupported() {
        return false;
    }

    public static String getIdentifier(Context context) {
        return null;
    }
}
