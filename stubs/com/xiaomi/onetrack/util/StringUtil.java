// Stand-in for the OneTrack SDK's string checks (the vendor's util.StringUtil, not served): an id is usable, and
// worth hashing before it is sent, when it is not empty.
package com.xiaomi.onetrack.util;

import android.text.TextUtils;

public class StringUtil {
    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean isValid(String id) {
        return isNotEmpty(id);
    }

    public static boolean needsHash(String id) {
        return isNotEmpty(id);
    }
}
