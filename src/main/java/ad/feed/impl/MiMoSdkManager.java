/*
 * Initializes the Xiaomi mediation ad SDK once per process and reports completion to a caller
 * callback on the main thread. The shared instance keeps an initialized flag. A call made after a
 * successful init answers the callback at once. Any other call reads the app key and debug flag,
 * logs them, and starts the SDK init with the application from SdkManager. The init listener sets
 * the flag from the SDK's first result, so a failed init leaves it false and the next initSdk call
 * tries again.
 */
package ad.feed.impl;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.stats.report.SdkManager;
import app.cache.util.LogUtils;
import app.cache.util.MainThreadUtils;

public class MiMoSdkManager {
    private boolean initialized = false;
    private String logPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 50);
    private static MiMoSdkManager instance;

    /**
     * Lazily creates the single instance on the first call; later calls return the same object,
     * which holds the initialized flag.
     */
    public static MiMoSdkManager getInstance() {
        if (instance == null) {
            instance = new MiMoSdkManager();
        }
        return instance;
    }

    public void initSdk(String appId, final InitCallback callback) {
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            String msg = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 21);
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 119), msg);
            return;
        }

        String appKey = Utils.getAppKey();
        // Debug mode is on only when the flag equals 1; any other value, such as 0 or 2, builds a
        // non-debug config.
        boolean isDebug = Utils.getDebugFlag() == 1;
        String msg = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 81) + isDebug
                + HexDecryptUtils.decrypt(new byte[]{}, 151) + appId
                + Base64DecryptUtils.decrypt(new byte[]{}, 53) + appKey;
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 49), msg);

        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder().setDebug(isDebug).build();
        MiMoNewSdk.init(SdkManager.getSdkInstance().getApplication(), appId, appKey, config, new IMediationConfigInitListener() {
            // The counter lives in the listener, so it starts at zero for each initSdk call and
            // guards only that call's results.
            private int initAttempts = 0;

            @Override
            public void onFailed(int errCode) {
                String errMsg = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 64) + errCode;
                LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 185), errMsg);
                // only the first result of each init is forwarded; the caller continues even after a failure
                if (initAttempts == 0) {
                    initAttempts++;
                    initialized = false;
                    // The callback runs on the main thread, whichever thread the SDK reports on.
                    MainThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                String successMsg = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 224);
                LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 156), successMsg);
                if (initAttempts == 0) {
                    initAttempts++;
                    initialized = true;
                    MainThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public interface InitCallback {
        void onSuccess();
    }
}
