/*
 * Lazily created singleton that starts the MiMo ad SDK and reports when startup has finished.
 * initSdk answers at once if an earlier start succeeded. Otherwise it reads the app label, sets
 * debug mode from a stored device value, logs an app id read from a tracking action, and calls
 * MiMoNewSdk.init. The SDK listener updates the shared initialized flag and passes one result per
 * initSdk call to the callback on the main thread. isInitialized exposes that flag.
 */
package ad.feed.listener;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import ad.sdk.bridge.AdBootstrap;
import ad.feed.MainThread;
import ad.feed.LogUtils;

public class MiMoAdInitializer {
    /**
     * Holds the one instance made by the first getInstance call, which has no locking.
     */
    public static MiMoAdInitializer instance;
    /**
     * Set true by a successful SDK start and false by a failure; initSdk checks it to skip a
     * repeat start.
     */
    public boolean initialized = false;

    public String tag = Base64DecryptUtils.decrypt(new byte[]{}, 64);

    public static MiMoAdInitializer getInstance() {
        if (instance == null) {
            instance = new MiMoAdInitializer();
        }
        return instance;
    }

    /**
     * Reads the host app's label from the package manager, falling back to an empty string if the
     * package is not found; the result is passed to the SDK as the app name.
     */
    public String getAppName() {
        try {
            Context context = AdBootstrap.getBootstrap().getApplication();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), 0);
            return packageManager.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void initSdk(String appKey, final InitCallback callback) {
        if (initialized) {
            // On this path the callback runs on the caller's thread, unlike the callback posted to
            // the main thread after a fresh start.
            if (callback != null) {
                callback.onSuccess();
            }
            final String logMsg = tag + HexDecryptUtils.decrypt(new byte[]{}, 204);
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 54), logMsg);
            return;
        }

        String appName = getAppName();
        // Debug is on only when the stored value equals 1; any other value turns it off.
        boolean isDebug = DeviceInfo.getStoredIntC() == 1;

        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(isDebug)
                .build();

        // Used only for the log line; any exception while building the action or reading the id is
        // swallowed, so init still goes ahead.
        try {
            BaseAction action = new BaseAction.Builder(AdBootstrap.getBootstrap().getApplication())
                    .action(Base64DecryptUtils.decrypt(new byte[]{}, 153))
                    .tagId("")
                    .triggerId("")
                    .build();

            String appId = action.mContent.optString(Base64DecryptUtils.decrypt(new byte[]{}, 205));

            final String logMsg = tag + HexDecryptUtils.decrypt(new byte[]{}, 52) + appId;
            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 56), logMsg);
        } catch (Exception e) {
            // ignore
        }

        MiMoNewSdk.init(AdBootstrap.getBootstrap().getApplication(),
                appKey,
                appName,
                config,
                new IMediationConfigInitListener() {
                    // A fresh listener is created for each initSdk call, and onSuccess and
                    // onFailed share this counter, so the first of the two to fire raises it to 1
                    // and blocks the other.
                    private int pendingCount = 0;

                    @Override
                    public void onSuccess() {
                        final String logMsg = tag + Base64DecryptUtils.decrypt(new byte[]{}, 175);
                        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 175), logMsg);
                        // only the first result of each init is delivered
                        if (pendingCount == 0) {
                            pendingCount++;
                            initialized = true;
                            MainThread.runOnMainThread(new Runnable() {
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
                    public void onFailed(int errorCode) {
                        final String logMsg = tag + HexDecryptUtils.decrypt(new byte[]{}, 85) + errorCode;
                        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 71), logMsg);
                        if (pendingCount == 0) {
                            pendingCount++;
                            // Clearing the flag lets a later initSdk call try the SDK start again.
                            initialized = false;
                            MainThread.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        // The callback interface has only onSuccess, so a failure
                                        // is reported through it as well; callers can read
                                        // isInitialized to tell the two outcomes apart.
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
