// Stand-in for the ad SDK's common system-property reader (com.xiaomi.ad.common.util.PropertyUtils, not served):
// reads the property through Android's SystemProperties ("" when it is not set).
package com.xiaomi.ad.common.util;

import java.lang.reflect.Method;

public class PropertyUtils {
    public static String get(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
