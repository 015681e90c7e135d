/*
 * Reports whether the device has a network and what kind it is, using the active NetworkInfo from
 * the ConnectivityManager system service. Both public checks first call
 * OneTrack.isRestrictGetNetworkInfo(). When that is true, they skip the system query and base the
 * answer only on Config.isEnabled(). Otherwise, getNetworkType maps the transport type and mobile
 * subtype onto OneTrack.NetType, while checkActiveNetwork only reports connected-or-connecting.
 * Failures in the system query are logged and turned into false or UNKNOWN instead of being
 * thrown.
 */
package com.xiaomi.onetrack.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.db.Config;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.Logger;

public class NetworkUtils {
    private static final String TAG = null;
    /**
     * Mobile subtype codes used as case labels in the getNetworkType switch.
     */
    private static final int VALUE_16 = 16;
    private static final int VALUE_17 = 17;
    private static final int VALUE_18 = 18;
    private static final int VALUE_19 = 19;
    private static final int VALUE_20 = 20;

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        // In restricted mode the system is not queried, and the result is Config.isEnabled() as
        // is.
        if (OneTrack.isRestrictGetNetworkInfo()) {
            return Config.isEnabled();
        }
        return checkActiveNetwork();
    }

    /**
     * Returns false when there is no application context, when no network is active (null
     * NetworkInfo), or when the lookup throws.
     */
    public static boolean checkActiveNetwork() {
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                // The result is cast to ConnectivityManager, so a lookup that returns another
                // service type throws ClassCastException, which the catch below handles.
                ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 39));
                NetworkInfo netInfo = connManager.getActiveNetworkInfo();
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 29));
                if (netInfo != null) {
                    // A network that is still connecting counts as connected here, which is looser
                    // than getNetworkType's isConnected test.
                    return netInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                // The exception message is appended to the log text, and control falls through to
                // return false.
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 24) + e.getMessage());
            }
        }
        return false;
    }

    /**
     * When not restricted, context must be non-null; a null context throws NullPointerException
     * inside the try, which is logged and yields UNKNOWN.
     */
    public static OneTrack.NetType getNetworkType(Context context) {
        // Restricted mode yields only CONNECTED or NOT_CONNECTED, never a specific transport.
        if (OneTrack.isRestrictGetNetworkInfo()) {
            if (Config.isEnabled()) {
                return OneTrack.NetType.CONNECTED;
            }
            return OneTrack.NetType.NOT_CONNECTED;
        }
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 255))).getActiveNetworkInfo();
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 229));
            // A network that is only connecting is reported as NOT_CONNECTED.
            if (info == null || !info.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            // Types 1, 0 and 9 are ConnectivityManager.TYPE_WIFI, TYPE_MOBILE and TYPE_ETHERNET.
            if (info.getType() == 1) {
                return OneTrack.NetType.WIFI;
            }
            if (info.getType() == 0) {
                int sub = info.getSubtype();
                // The subtype is a TelephonyManager NETWORK_TYPE code. For example, 13 (LTE) gives
                // MOBILE_4G, 20 (NR) gives MOBILE_5G, and an unlisted code such as 0 gives
                // UNKNOWN.
                switch (sub) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        return OneTrack.NetType.MOBILE_2G;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case VALUE_17:
                        return OneTrack.NetType.MOBILE_3G;
                    case 13:
                    case VALUE_18:
                    case VALUE_19:
                        return OneTrack.NetType.MOBILE_4G;
                    case VALUE_20:
                        return OneTrack.NetType.MOBILE_5G;
                    default:
                        return OneTrack.NetType.UNKNOWN;
                }
            } else if (info.getType() == 9) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 11), e);
        }
        // Any other transport type, and any caught exception, ends here as UNKNOWN.
        return OneTrack.NetType.UNKNOWN;
    }
}
