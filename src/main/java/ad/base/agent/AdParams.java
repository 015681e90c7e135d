/*
 * Wraps a string-to-string map parsed from JSON by AdConfig.parseJsonMap and reads values from it,
 * falling back to an empty string. parseParams only keeps the parsed map when it contains one
 * required key.
 */
package ad.base.agent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import app.ad.view.loader.AdConfig;

/**
 * AdParams - Ad configuration parameters
 */
public class AdParams {

    /**
     * Stays null until parseParams succeeds; getParam tolerates that.
     */
    public HashMap<String, String> params = null;

    public String getPrimaryValue() {
        return getParam(Base64DecryptUtils.decrypt(new byte[]{}, 91));
    }

    /**
     * On false, any map stored by an earlier successful call is kept unchanged.
     */
    public boolean parseParams(String str) {
        HashMap<String, String> parseJsonMap = AdConfig.parseJsonMap(str);
        if (parseJsonMap.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 239))) {
            this.params = parseJsonMap;
            return true;
        }
        return false;
    }

    public String getSecondaryValue() {
        return getParam(HexDecryptUtils.decrypt(new byte[]{}, 145));
    }

    /**
     * A missing map, a missing key and a null value all give "", so callers never receive null.
     */
    public String getParam(String key) {
        HashMap<String, String> hashMap = this.params;
        String value = hashMap != null ? hashMap.get(key) : null;
        if (value == null) {
            return "";
        }
        return value;
    }
}
