/*
 * Lazily created singleton that forwards native and embedded ad operations to a bridge instance of
 * the same-named class in package ads.nativead. If building the bridge throws an Exception, bridge
 * stays null and every method does nothing, returning false or null where a result is expected.
 * Every bridge call is wrapped in a catch of Throwable, so bridge failures never reach callers.
 * dispatchNativeAd logs through LogUtils, several methods print the stack trace and the rest
 * discard the error silently.
 */
package ad.base.agent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.view.AdData;
import app.cache.util.LogUtils;

/**
 * NativeAdManager - Native ad placement management
 */
public class NativeAdManager {
    /**
     * Log tag passed to LogUtils.logWithCallSite.
     */
    public static String TAG = "NativeDispachProxy";
    public ads.nativead.NativeAdManager bridge = null;
    /**
     * Created on the first getInstance call and reused afterward.
     */
    public static NativeAdManager instance;

    /**
     * Only Exception is caught here, so an Error thrown while building the bridge propagates out
     * of getInstance.
     */
    public NativeAdManager() {
        try {
            bridge = new ads.nativead.NativeAdManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    public void closeNativeAd(String s) {
        if (bridge != null) {
            try {
                bridge.closeNativeAD(s);
                return;
            } catch (Throwable e) {
                return;
            }
        }
    }

    /**
     * Always passes 1 and null as the bridge's second and third arguments.
     */
    public void dispatchEvent(int eventId) {
        if (bridge != null) {
            try {
                bridge.eventCallBack(eventId, 1, null);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * False comes back both when there is no bridge and when the bridge throws, so callers cannot
     * tell those apart from a plain refusal.
     */
    public boolean dispatchNativeAd(AdInfo adInfo, AdHost adHost) {
        if (bridge != null) {
            try {
                return bridge.dispatchNativeAd(adInfo, adHost);
            } catch (Throwable th) {
                LogUtils.logWithCallSite(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 169) + th.getMessage());
                th.printStackTrace();
            }
        }
        return false;
    }

    public void putNativeData(int adId, Object data) {
        if (bridge != null) {
            try {
                bridge.putNativeData(adId, data);
            } catch (Throwable e) {
            }
        }
    }

    public void removeNativeData(int adId) {
        // The log line is written even when bridge is null.
        LogUtils.logWithCallSite(TAG, HexDecryptUtils.decrypt(new byte[]{}, 193));
        if (bridge != null) {
            try {
                bridge.removeNativeData(adId);
            } catch (Throwable e) {
            }
        }
    }

    public void closeNativeAdById(int adId) {
        if (bridge != null) {
            try {
                bridge.closeNativeAdById(adId);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Null can mean no bridge, a bridge failure, or a null result from the bridge.
     */
    public Object getNativeDataById(int adId) {
        Object nativeAdById = null;
        if (bridge != null) {
            try {
                nativeAdById = bridge.getNativeDataById(adId);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return nativeAdById;
    }

    /**
     * Takes the ad.view AdData type and returns false on a missing bridge or any failure.
     */
    public boolean openEmbeddedAd(AdData AdData, AdHost adHost) {
        if (bridge != null) {
            try {
                return bridge.openEmbeddedAd(AdData, adHost);
            } catch (Throwable th) {
                return false;
            }
        }
        return false;
    }

    /**
     * False when there is no bridge, when the bridge throws (after printing the trace), or when
     * the bridge itself returns false.
     */
    public boolean closeEmbeddedAd(AdInfo adInfo) {
        if (bridge != null) {
            try {
                return bridge.closeEmbeddedAd(adInfo);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return false;
    }
}
