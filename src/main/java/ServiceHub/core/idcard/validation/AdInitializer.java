/*
 * Routes service calls to two singletons: polling, refresh, shown state and shutdown go to
 * AdManagerProvider, while ad loading, flags, request registration and the instance count go to
 * AppContextHolder. ID-number checks pass straight to IdCardValidator. No state is kept here, so
 * every call looks up its singleton again.
 */
package ServiceHub.core.idcard.validation;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.razerdp.annotations.modules.ServiceImpl;

import ServiceHub.core.util.AnnouncementDialog.ScreenUtils.LogUtils;
import ServiceHub.core.util.AnnouncementDialog.listener.callback.AdConfigParser;
import ServiceHub.core.util.AnnouncementDialog.listener.handler.ResultListener;
import ServiceHub.core.util.AnnouncementDialog.listener.handler.ads.AdRequest;

/**
 * Service implementation that forwards calls to the ad manager and the app context holder,
 * logging failures instead of propagating them.
 */
@ServiceImpl
public class AdInitializer implements AdConfigParser{

    @Override
    public void initialize(Context context) throws InterruptedException {
        AdManagerProvider worker = AdManagerProvider.getInstance();

        if (worker != null) {
            worker.startPolling(context);
        }
        // Runs whether or not a provider existed, so this log line does not confirm that polling
        // started.
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 137));
    }

    @Override
    public void loadAd(String appId, String scene, ResultListener callback) {

        // Catching Throwable means even Errors raised while loading are logged and dropped, so the
        // callback may never hear of the failure.
        try {
            AppContextHolder holder = AppContextHolder.getHolder();

            if (holder != null) {
                holder.loadAd(appId, scene, callback);
            }
        } catch (Throwable t) {
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 118), Base64DecryptUtils.decrypt(new byte[]{}, 226));
        }

    }

    @Override
    public int getAppInstanceCount() {
        // There is no null check here, unlike loadAd, so a missing holder throws
        // NullPointerException to the caller.
        return AppContextHolder.getHolder().appInstances;
    }

    @Override
    public void release() {
        // Any failure while stopping is only logged, so release never throws.
        try {
            AdManagerProvider worker = AdManagerProvider.getInstance();

            if (worker != null) {
                worker.stop();
            }
        } catch (Throwable t) {

            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 227));
        }
    }

    @Override
    public void setFlag(int flags) {
        AppContextHolder.getHolder().setFlag(flags, null);
    }

    @Override
    public void register(AdRequest config) {
        // A null config returns before the holder is looked up, so it cannot fail on a missing
        // holder.
        if (config == null) return;
        AppContextHolder holder = AppContextHolder.getHolder();
        holder.register(config);
    }

    @Override
    public void syncConfig() {
        // Unlike release and setShown, nothing is caught here, so an exception from refresh
        // reaches the caller.
        AdManagerProvider worker = AdManagerProvider.getInstance();
        if (worker != null) {
            worker.refresh();
        }
    }

    @Override
    public String validateIdNumber(String input) {
        return IdCardValidator.validateIdNumber(input);
    }

    @Override
    public void setShown(boolean shown) {

        try {
            AdManagerProvider face = AdManagerProvider.getInstance();

            if (face != null) {
                face.setShown(shown);
            }

        } catch (Throwable t) {

            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 3));
        }

    }

}
