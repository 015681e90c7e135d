/*
 * Keeps one shared SdkManager, created on the first getInstance call, which forwards work to the
 * login callback held in SdkRegistry. init shows that callback's dialog and then reports the retry
 * limit with an empty StateMarker. notifyResult passes a success flag and a description to the
 * same callback. Both methods read SdkRegistry.loginCallback on every call, so a callback
 * registered later is still used.
 */
package app.cdkey;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.registry.SdkRegistry;
import app.api.LoginCallback;
import app.sdk.listener.StateMarker;
import app.cache.util.LogUtils;

public class SdkManager {
    public static SdkManager instance;

    public int retryLimit;
    public String token;

    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public SdkManager() {
        Base64DecryptUtils.decrypt(new byte[]{}, 227);
        // Set to 100 here and passed unchanged to onStatus by init.
        retryLimit = 100;
        token = null;
    }

    public String getToken() {
        return token;
    }

    public interface SdkCallback {
    }

    public void setCallback(SdkCallback callback) {
    }

    public void init(Context context, String model) {
        LoginCallback callback = SdkRegistry.loginCallback;
        if (callback != null) {
            callback.showDialog(context, model);
            SdkRegistry.loginCallback.onStatus(retryLimit, new StateMarker() {
            });
        } else {
            // With no callback registered, init only writes a debug log and shows nothing.
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 49),
                    HexDecryptUtils.decrypt(new byte[]{}, 15));
        }

    }

    public void notifyResult(boolean success, String description) {
        LoginCallback callback = SdkRegistry.loginCallback;
        if (callback != null) {
            callback.onLoginResult(success, description);
        }
    }
}
