/*
 * Static gates that callers can check: whether both device tokens are present and this class's tag
 * is not disabled, whether work is paused, whether the network is connected, and how long to wait
 * per app id. The pause flag is volatile and is also read and written only under the class lock.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigSwitch;
import com.xiaomi.onetrack.util.Logger2;

public class SwitchManager {
    private static String tag = Base64DecryptUtils.decrypt(new byte[]{}, 8);
    private static volatile boolean paused = false;
    private static volatile boolean ready = true;

    /**
     * True only when the first two tokens are both non-empty and ConfigSwitch does not disable
     * this tag. Any exception, such as a token array shorter than two, is logged and yields false.
     */
    public static boolean hasCompleteDeviceIds() {
        boolean complete = false;
        try {
            String[] tokens = ConfigManager.getInstance().getTokens();
            boolean hasTokens = !TextUtils.isEmpty(tokens[0]) && !TextUtils.isEmpty(tokens[1]);
            boolean disabled = ConfigSwitch.isDisabled(tag);
            if (hasTokens && !disabled) {
                complete = true;
            }
        } catch (Exception e) {
            Logger2.logException(tag, HexDecryptUtils.decrypt(new byte[]{}, 55), e);
        }
        return complete;
    }

    public static synchronized boolean isPaused() {
        return paused;
    }

    /**
     * The gate depends solely on network connectivity.
     */
    public static boolean isGateOpen() {
        return NetworkUtils.isNetworkConnected();
    }

    public static int getIntervalMillis(int appid) {
        // Debug mode short-circuits to a zero interval, so there is no wait.
        if (Logger2.debugMode) {
            Logger2.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 123));
            return 0;
        }
        // Default of 60000 ms, or one minute, kept when the lookup or cast below throws.
        int timeOut = 60000;
        try {
            // The entry read sits one past the app id, so for appid 3 the interval comes from
            // entry 4. A null entry fails to unbox and falls back to the default.
            timeOut = (Integer) RemoteConfig.getIntervals().get(appid + 1);
        } catch (Exception e) {
            // no configured interval: keep the default
        }
        Logger2.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 63) + timeOut);
        return timeOut;
    }

    public static synchronized void setPaused(boolean pause) {
        paused = pause;
    }
}
