/*
 * Holds process-wide tracker switches: a paused flag, an enabled flag, a check that the run
 * conditions hold, and a per-group upload interval. paused is accessed only through
 * class-synchronized methods, while enabled is just volatile.
 */
package com.xiaomi.onetrack.db;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.security.ConfigManager;
import com.xiaomi.onetrack.util.AppInfoUtil;
import com.xiaomi.onetrack.util.Logger;

public class Config {
    private static String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 204);


    private static volatile boolean paused = false;
    private static volatile boolean enabled = true;

    /**
     * 判断是否具备OneTrack的运行条件
     */
    public static boolean isConfigValid() {
        try {
            String[] tokens = ConfigManager.getInstance().getTokens();
            // The first two tokens must both be non-empty; an array shorter than two throws, which
            // is caught below and gives false.
            boolean hasTokens = !TextUtils.isEmpty(tokens[0]) && !TextUtils.isEmpty(tokens[1]);
            boolean restricted = AppInfoUtil.isRestricted(TAG);
            // The check passes only when tokens are present and there is no restriction; any
            // exception, including one from getTokens, yields false.
            return hasTokens && !restricted;
        } catch (Exception e) {
            Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 25), e);
        }
        return false;
    }


    public static synchronized boolean isPaused() {
        return paused;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /**
     * 获取分组对应的上传间隔(毫秒)，调试模式下返回0
     */
    public static int getInterval(int groupId) {
        if (Logger.debugMode) {
            Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 45));
            return 0;
        }
        // The default is 60000 ms, kept whenever the lookup below throws.
        int t = 60 * 1000; // default 60 seconds
        try {
            // The group id is shifted by one before the lookup, so group 0 reads entry 1; if
            // anything here throws, t keeps the default.
            t = com.xiaomi.onetrack.db.ConfigManager.getSamplingConfig().get(groupId + 1);
        } catch (Exception e) {
        }
        Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 248) + t);
        return t;
    }

    /**
     * CleanupTask sets this from the stored event count, pausing when none remain.
     */
    public static synchronized void setPaused(boolean isPaused) {
        paused = isPaused;
    }
}
