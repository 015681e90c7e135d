// Stand-in for the ad platform's channel SDK (it reads the channel that platform's packer writes into its own
// builds). This build is packed by no such platform: the SDK finds no channel of its own.
package com.bytedance.applog.convert.hume.readapk;

import android.content.Context;

public final class HumeSDK {
    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
