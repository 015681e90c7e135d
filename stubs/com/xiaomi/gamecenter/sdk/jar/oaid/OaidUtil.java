// Stand-in for the SDK library's OAID helper, which asks the device vendor's identifier service for the
// advertising id. No such service runs on this JVM, so there is no OAID: it answers "".
package com.xiaomi.gamecenter.sdk.jar.oaid;

import android.content.Context;

public class OaidUtil {
    private static final OaidUtil instance = new OaidUtil();

    public static OaidUtil getInstance() {
        return instance;
    }

    public String getOaid(Context context) {
        return "";
    }
}
