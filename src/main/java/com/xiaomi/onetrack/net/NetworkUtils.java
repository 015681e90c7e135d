/*
 * Reports whether the device is online, and over what kind of link, through the platform
 * ConnectivityManager. isNetworkConnected gives a yes/no answer using the app-wide context from
 * AppContext. getNetworkType takes a caller's context and maps the active network's type and
 * mobile subtype to a NetType value. Exceptions raised inside either lookup are logged and turned
 * into a negative answer, false or UNKNOWN.
 */
package com.xiaomi.onetrack.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.Logger2;

public class NetworkUtils {
    private static final String logTag = null;
    private static final int SUBTYPE_16 = 16;
    private static final int SUBTYPE_17 = 17;
    private static final int SUBTYPE_18 = 18;
    private static final int SUBTYPE_19 = 19;
    private static final int SUBTYPE_20 = 20;


    /**
     * Returns false when AppContext has no context, when there is no active network, or when the
     * lookup throws. A network that is still connecting counts as connected here, while
     * getNetworkType requires isConnected.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 39))).getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 153));
            }
        }

        return false;
    }

    /**
     * A null or not-connected active network gives NOT_CONNECTED. A connected network whose type
     * is not Wi-Fi (1), mobile (0) or Ethernet (9), per ConnectivityManager's TYPE constants,
     * reaches the final UNKNOWN, as does any exception, including one from a null context.
     */
    public static OneTrack.NetType getNetworkType(Context context) {
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 205))).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == 1) {
                    return OneTrack.NetType.WIFI;
                }

                if (networkInfo.getType() == 0) {
                    int subtype = networkInfo.getSubtype();
                    // Subtypes follow TelephonyManager's NETWORK_TYPE codes. For example, 13 (LTE)
                    // or 19 (LTE_CA) gives MOBILE_4G, 20 (NR) gives MOBILE_5G, and an unlisted
                    // code such as 0 returns UNKNOWN.
                    switch (subtype) {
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
                        case 17:
                            return OneTrack.NetType.MOBILE_3G;
                        case 13:
                        case 18:
                        case 19:
                            return OneTrack.NetType.MOBILE_4G;
                        case 20:
                            return OneTrack.NetType.MOBILE_5G;
                        default:
                            return OneTrack.NetType.UNKNOWN;
                    }
                }

                if (networkInfo.getType() == 9) {
                    return OneTrack.NetType.ETHERNET;
                }
            } else {
                return OneTrack.NetType.NOT_CONNECTED;
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 123), Base64DecryptUtils.decrypt(new byte[]{}, 225), e);
        }

        return OneTrack.NetType.UNKNOWN;
    }
}
