/*
 * Sends analytics events through SdkRegistry.instance. One method reports whether the native check
 * finds an ad event for a token. The other forwards a map built by the caller, with the token
 * added. Both skip sending when SdkRegistry.instance is null.
 */
package app.cache.util;

import android.content.Context;

import app.registry.SdkRegistry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ltwsth.NativeLoader;

import java.util.HashMap;

public class AdEventReporter {

    /**
     * 上报是否有广告事件
     */
    public static void reportIsHasAdEvent(Context context, String token) {
        // The native check runs before the registry test, so it happens even when no registry is
        // set to receive the result.
        boolean isHasEvent = NativeLoader.YQceDQkSprnBUcZwiAn(token);

        if (SdkRegistry.instance != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 224), token);
            // The boolean goes out as the string "1" or "0", not as true or false.
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 200), "" + (isHasEvent ? 1 : 0));
            SdkRegistry.instance.onEvent(context, Base64DecryptUtils.decrypt(new byte[]{}, 5), hashMap);
        }
    }


    /**
     * 自定上报
     */
    public static void reportX2Data(Context context, String token, HashMap<String, String> hashMap) {
        if (SdkRegistry.instance != null) {
            // Writes into the caller's own map, so the token entry is still in it after the call
            // returns.
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 32), token);
            SdkRegistry.instance.onEvent(context, Base64DecryptUtils.decrypt(new byte[]{}, 73), hashMap);
        }
    }

}
