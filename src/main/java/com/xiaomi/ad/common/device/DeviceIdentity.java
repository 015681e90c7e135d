/*
 * Supplies the identifier to the DeviceIdProvider base through the shared DeviceIdHelper
 * singleton, and offers a static check that two system properties, looked up by run-time names,
 * are both non-empty.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.ad.common.util.PropertyUtils;

public class DeviceIdentity extends DeviceIdProvider {
    public static final String SECONDARY_KEY = null;

    public static final String PRIMARY_KEY = null;

    @Override
    public String readId(Context context) {
        return DeviceIdHelper.getInstance(context).getDeviceId();
    }

    public static boolean hasRequiredIds() {
        // Short-circuits, so the second property is read only when the first is non-empty.
        return !TextUtils.isEmpty(PropertyUtils.get(Base64DecryptUtils.decrypt(new byte[]{}, 239)))
                && !TextUtils.isEmpty(PropertyUtils.get(Base64DecryptUtils.decrypt(new byte[]{}, 14)));
    }
}
