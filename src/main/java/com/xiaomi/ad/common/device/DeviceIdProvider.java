package com.xiaomi.ad.common.device;

import android.content.Context;

/**
 * A source of the device id.
 */
public abstract class DeviceIdProvider {
    public abstract String readId(Context context);
}
