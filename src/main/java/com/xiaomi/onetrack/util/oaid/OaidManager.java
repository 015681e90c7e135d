/*
 * Caches an OAID string in an object shared through getInstance and fetches it lazily, off the
 * main thread only. getOaid returns the cached value once it is non-empty. Otherwise it asks one
 * source per call and counts the attempt. After three counted attempts it stops asking and returns
 * whatever is stored.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.ConfigSwitch;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ThreadUtil;
import com.xiaomi.onetrack.util.oaid.helpers.FallbackOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.OaidHelper;

public class OaidManager {
    private static final String TAG = "";
    private static volatile OaidManager instance = null;

    public OaidManager() {
        this.initialized = false;
        this.oaid = "";
        this.retryCount = 0;
        this.MAX_RETRIES = 3;
    }

    /**
     * Double-checked locking: the volatile instance field makes the fully built object visible to
     * threads that skip the lock.
     */
    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }

        return instance;
    }

    private boolean shouldRetryInit() {
        return this.retryCount < 3;
    }

    /**
     * Main-thread calls throw IllegalStateException when Logger2.isDebug is set, and otherwise
     * return "" without a lookup. Every call that reaches a lookup increments retryCount, whether
     * it finds a value or not. For example, three calls that find nothing leave retryCount at 3,
     * and a fourth call returns at once without asking any source.
     */
    public String getOaid(Context context) {
        synchronized (oaid) {
            if (ThreadUtil.isMainThread()) {
                if (Logger2.isDebug) {
                    throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 102));
                }

                Logger2.error(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 123));
                return "";
            }

            if (oaid != null && !oaid.equals("")) {
                return oaid;
            }

            if (!shouldRetryInit()) {
                Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 121));
                return oaid;
            }

            // When ConfigSwitch is enabled, DeviceUtil's result is stored as it is, even if empty,
            // and the helpers are skipped. Otherwise OaidHelper is asked first, and
            // FallbackOaidHelper only if that gives null or "".
            if (ConfigSwitch.isEnabled()) {
                oaid = DeviceUtil.getOaid(context);
                ++retryCount;
                return oaid;
            }

            String keyoaid = new OaidHelper().getOaid(context);
            if (keyoaid != null && !keyoaid.equals("")) {
                oaid = keyoaid;
                retryCount++;
                return oaid;
            }

            keyoaid = new FallbackOaidHelper().getOaid(context);
            if (keyoaid != null && !keyoaid.equals("")) {
                oaid = keyoaid;
                retryCount++;
                return oaid;
            }

            ++retryCount;
            return oaid;
        }
    }

    private final int MAX_RETRIES;
    private volatile boolean initialized;
    private volatile String oaid;
    private volatile int retryCount;
}
