/*
 * Reads one integer setting from the JSON extra payload of the SDK instance's current session
 * data. It logs the raw payload and the parsed value, and falls back to 0 whenever the value
 * cannot be obtained.
 */
package app.ads.selection;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.cache.util.LogUtils;
import app.config.RemoteConfig;
import app.stats.report.SdkManager;

import org.json.JSONObject;

public class ConfigLoader {
    public static int loadValue()
    {
        // Stays 0 when the session data is null, when the payload is null or empty, or when the
        // JSON fails to parse.
        int value = 0;
        RemoteConfig sessionData = SdkManager.getSdkInstance().getSessionData();
        if (sessionData!=null)
        {
            String config = sessionData.getExtraPayload();
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 117)+config);
            if (config!=null && config.length()>0) {
                try {
                    JSONObject obj = new JSONObject(config);
                    // optInt returns 0 when the key is absent or cannot be read as a number, so
                    // callers cannot tell a missing key from an explicit 0.
                    value = obj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 236));
                    LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 52)+value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}
