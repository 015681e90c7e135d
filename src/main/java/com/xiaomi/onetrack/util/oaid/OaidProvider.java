/*
 * Supplies an OAID string through a lazily created singleton and caches it, so a non-empty value
 * is returned without further lookups. getOaid returns "" at once when limited tracking is set and
 * refuses calls on the main thread. Otherwise it returns the cached value or, unless isInCooldown
 * says to wait, asks IdentifierManager when that reports support, else OaidUtil. Each attempt that
 * reaches a source increments retryCount. isInCooldown uses that count and the time since
 * lastFailTime to decide whether a new attempt may run, and resetRetryCount lets attempts resume.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;
import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.xiaomi.gamecenter.sdk.IdentifierManager;
import com.xiaomi.gamecenter.sdk.jar.oaid.OaidUtil;
import com.xiaomi.onetrack.util.Logger;

public class OaidProvider {
    /**
     * getInstance uses double-checked locking, which relies on this field being volatile so other
     * threads see a fully constructed object.
     */
    private static volatile OaidProvider instance = null;

    private static final String TAG = "";

    private volatile String oaid = "";

    /**
     * Static, so setLimitedTracking applies across the process; while it is true, getOaid returns
     * "".
     */
    private static volatile boolean limitedTracking = false;

    /**
     * Cooldown steps: 3 s after the first attempt, 10 s after the second, 60 s after the third,
     * and no further attempts once the count passes this value.
     */
    private final int MAX_RETRY = 3;

    private volatile int retryCount = 0;

    /**
     * Static elapsedRealtime stamp of the last attempt that isInCooldown let through; it starts at
     * 0.
     */
    private static long lastFailTime;

    private boolean skipHelper = false;

    public OaidProvider() {}

    public static OaidProvider getInstance() {
        if (instance == null) {
            synchronized (OaidProvider.class) {
                if (instance == null) {
                    instance = new OaidProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true to block an attempt. Example: with retryCount 2 and the last attempt 4 s ago,
     * 4000 < 10000 blocks; at 12 s the check passes, logs, and stamps lastFailTime with now. With
     * retryCount 0 no window applies, so the check passes.
     */
    private boolean isInCooldown() {
        if (retryCount > MAX_RETRY) {
            /**
             * >3代表就是被跳过的，不需要输出提示
             */
            return true;
        }
        long currentTime = SystemClock.elapsedRealtime();
        // Because lastFailTime starts at 0, the first difference equals the whole time since boot.
        long time = Math.abs(currentTime - lastFailTime);
        if (retryCount == 1) {
            if (time < 3 * 1000) {
                return true;
            }
        } else if (retryCount == 2) {
            if (time < 10 * 1000) {
                return true;
            }
        } else if (retryCount == 3) {
            if (time < 60 * 1000) {
                return true;
            }
        }
        Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 230) + retryCount);
        lastFailTime = currentTime;
        return false;
    }

    /**
     * Needed to allow lookups again once retryCount has passed MAX_RETRY, because isInCooldown
     * blocks every attempt from then on.
     */
    public void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * 是否包含oaid
     */
    public boolean hasOaid() {
        // Reads only the cache and never starts a lookup.
        return oaid != null && !oaid.equals("");
    }

    public static void setLimitedTracking(boolean trackingLimited) {
        limitedTracking = trackingLimited;
        Logger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 162) + limitedTracking);
    }

    public void setSkipHelper(boolean skipHelper) {
        this.skipHelper = skipHelper;
        Logger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 193) + this.skipHelper);
    }

    /**
     * 获取oaid
     * 未跳过时先通过providerHelper获取，
     * 如果providerHelper获取oaid失败，从brandOaidHelper中获取。
     * @return oaid
     */
    public String getOaid(Context context) {
        // This check runs before the lock is taken, so a limited caller never waits and never
        // touches the cache.
        if (limitedTracking) {
            Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 254) + limitedTracking);
            return "";
        }
        String id;
        synchronized (oaid) {
            // Lookups block, so main-thread callers are rejected: in debug mode with an
            // IllegalStateException, otherwise with a logged error and "".
            if (ThreadUtils.isMainThread()) {
                if (Logger.debugMode) {
                    throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 218));
                } else {
                    Logger.error(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 98));
                    return "";
                }
            }
            if (oaid != null && !oaid.equals("")) {
                return oaid;
            }
            // The cache was already found empty above, so a caller in cooldown gets that empty or
            // null value.
            if (isInCooldown()) {
                Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 16));
                return oaid;
            }
            // When IdentifierManager reports support, its result is cached and returned even if
            // empty, and OaidUtil is not consulted.
            if (IdentifierManager.isSupported()) {
                id = IdentifierManager.getIdentifier(context);
                oaid = id;
                retryCount++;
                return oaid;
            }
            if (!skipHelper) {
                id =  OaidUtil.getInstance().getOaid(context);
                if (id != null && !id.equals("")) {
                    oaid = id;
                    retryCount++;
                    return id;
                }
            }
            id = OaidUtil.getInstance().getOaid(context);
            if (id != null && !id.equals("")) {
                oaid = id;
                retryCount++;
                return id;
            }
            // No source gave a value, but the attempt still counts toward the cooldown steps.
            retryCount++;
        }
        return oaid;
    }
}
