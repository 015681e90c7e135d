/*
 * Holds the timeouts, in seconds, that HttpClientManager's constructor copies into its client, and
 * a header map; toString prints every field.
 */
package app.net.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpConfig {

    /**
     * Each timeout defaults to 60 seconds. Changing it on an instance affects only clients built
     * from that instance afterwards.
     */
    public int connectTimeout = 60;


    public int writeTimeout = 60;

    public int readTimeout = 60;

    public Map<String ,String> headers = new LinkedHashMap<>();

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 220) + connectTimeout
                + Base64DecryptUtils.decrypt(new byte[]{}, 109) + headers
                + Base64DecryptUtils.decrypt(new byte[]{}, 106) + readTimeout
                + Base64DecryptUtils.decrypt(new byte[]{}, 234) + writeTimeout
                + "}";
    }
}
