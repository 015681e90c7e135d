/*
 * Sends two kinds of ad analytics events through the shared ItemInfo.reporter. The first reports
 * whether NativeBridge says a package has an ad, as a "1" or "0" string. The second adds one value
 * to a map the caller supplies and sends it. Both do nothing when no reporter is set.
 */
package ad.feed;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.pelrino.nativebridge.NativeBridge;
import app.ads.core.event.report.ItemInfo;

import java.util.HashMap;

public class AdReporter {
    public static void reportIsHasAdEvent(Context context, String pkgName) {
        boolean isHasAd = NativeBridge.hasAd(pkgName);
        // The flag is sent as text, so true becomes "1" and false becomes "0".
        int isHasAdVal = (isHasAd) ? 1 : 0;

        // With no reporter set, the event is dropped without an error, though NativeBridge.hasAd
        // has already been called.
        if (ItemInfo.reporter != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put(Base64DecryptUtils.decrypt(new byte[] {

                    }, 69), pkgName);
            map.put(HexDecryptUtils.decrypt(new byte[] {

            }, 137), isHasAdVal + "");
            ItemInfo.reporter.report(context, HexDecryptUtils.decrypt(new byte[] {



            }, 96), map);
        }
    }

    /**
     * 上报x2
     * @param value value
     * @param map map
     */
    public static void reportX2Data(Context context, String value, HashMap<String, String> map) {
        if (ItemInfo.reporter != null) {
            // This writes into the caller's map, so the caller sees the added entry afterwards,
            // and the map must be non-null and mutable.
            map.put(HexDecryptUtils.decrypt(new byte[] {



            }, 77), value);
            ItemInfo.reporter.report(context, HexDecryptUtils.decrypt(new byte[] {



            }, 2), map);
        }
    }
}
