// Stand-in for the ad SDK's common logger (com.xiaomi.ad.common.util.MLog, not served): hands each line to
// android.util.Log.
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {
    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
