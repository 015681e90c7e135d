/*
 * Loads and shows a full-screen splash ad through the MMAdSplash mediation SDK and passes its
 * lifecycle events to the caller. One shared instance holds the current AdInfo callback, slot id
 * and container. start or startWithHost sets the callback before loadAd runs, and the SDK listener
 * reads it later. Each event goes to that callback or, when it is null, to the static
 * AdInfo.dispatchCallback with the slot id. The missing-activity, error, dismiss and skip paths
 * all end in cleanup.
 */
package ad.feed.impl;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import app.cache.util.LogUtils;
import ad.base.agent.AdHost;
import ad.base.agent.AdInfo;
import ad.base.agent.AdManager;
import ad.base.agent.AppOpenAdManager;
import app.base.toast.AdViewHelper;
import app.config.remote.AppConfig;
import app.stats.report.SdkManager;

/**
 * 开屏广告加载
 */
public class SplashAdLoader {

    /**
     * Created lazily by getInstance. The fields below are shared across loads and overwritten by
     * each one.
     */
    public static SplashAdLoader instance;

    public String logPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 187);

    /**
     * The view the SDK draws the splash into. loadAd creates a new one each time, and cleanup
     * removes it from its parent.
     */
    public FrameLayout container;

    public String slotId;
    /**
     * Set by start or startWithHost. When it is null, every event is sent through
     * AdInfo.dispatchCallback instead.
     */
    public AdInfo callback;

    public static SplashAdLoader getInstance() {
        if (instance == null) {
            instance = new SplashAdLoader();
        }
        return instance;
    }

    /**
     * Takes the activity from the host if one is given, else SdkManager's current activity. With
     * no activity it reports a failure and cleans up without creating the SDK object.
     */
    public final void loadAd(String newPlacementId,AdHost appCompatActivity) {
        Activity currentActivity;
        if (appCompatActivity != null){
            currentActivity = appCompatActivity.getActivity();
        }else {
            currentActivity = SdkManager.getSdkInstance().getCurrentActivity();
        }
        if (null == currentActivity) {
            if (callback != null) {
                callback.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},212), HexDecryptUtils.decrypt(new byte[]{},116), "", "");
            } else {
                AdInfo.dispatchCallback(Base64DecryptUtils.decrypt(new byte[]{},139), AdInfo.SplashCallbackType.LOAD, slotId);
            }
            cleanup();
            return;
        }

        this.slotId = newPlacementId;
        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{},235), logPrefix + Base64DecryptUtils.decrypt(new byte[]{},47) + this.slotId);

        MMAdSplash mAdSplash = new MMAdSplash(currentActivity, this.slotId);

        MMAdConfig mAdConfig = new MMAdConfig();
        // Asks for a 1080 by 1920 portrait image, allows deeplinks and passes a splash timeout
        // value of 6000.
        mAdConfig.imageHeight = 1920;
        mAdConfig.imageWidth = 1080;
        mAdConfig.supportDeeplink = true;
        mAdConfig.splashAdTimeOut = 6000;
        mAdConfig.setSplashActivity(currentActivity);
        container = new FrameLayout(currentActivity);
        // With a host, the host attaches the container. Otherwise a banner view from AppConfig
        // fills the container, which is added full-size to a layout from AdManager. Any exception
        // is only printed and loading still goes ahead; if it is thrown before setSplashContainer,
        // the SDK gets no container.
        try {
            if (appCompatActivity != null){
                appCompatActivity.addADView(container,Base64DecryptUtils.decrypt(new byte[]{},21));

            }else {
                View banner_ad_view = AppConfig.getInstance().createBanner(SdkManager.getSdkInstance().getLastActivity(), false);
                if (banner_ad_view != null) {
                    container.addView(banner_ad_view,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                AdManager.getInstance5().getLayout(Base64DecryptUtils.decrypt(new byte[]{},242)).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            mAdConfig.setSplashContainer(container);
            mAdConfig.sloganColor = Color.WHITE;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{},211), logPrefix + Base64DecryptUtils.decrypt(new byte[]{},116));

        // The listener captures this instance and reads callback each time an event fires, not
        // when load is called.
        mAdSplash.load(mAdConfig, new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdDismissed() {
                LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{},195), logPrefix + HexDecryptUtils.decrypt(new byte[]{},185));
                if (callback != null) {
                    callback.onClose();
                }
                cleanup();
            }

            @Override
            public void onAdShow() {
                LogUtils.info(HexDecryptUtils.decrypt(new byte[]{},72), logPrefix + Base64DecryptUtils.decrypt(new byte[]{},25));
                // Show and expose are both raised on the same SDK show event.
                if (callback != null) {
                    callback.onShow();
                    callback.onExpose();
                } else {
                    AdInfo.dispatchCallback(HexDecryptUtils.decrypt(new byte[]{},56), AdInfo.SplashCallbackType.SHOW, slotId);
                    AdInfo.dispatchCallback(HexDecryptUtils.decrypt(new byte[]{},138), AdInfo.SplashCallbackType.EXPOSE, slotId);
                }
            }

            @Override
            public void onError(MMAdError mError) {
                // The log line joins the error code, external error code and message, each
                // separated by a decoded string.
                String errorLog = logPrefix + Base64DecryptUtils.decrypt(new byte[]{},70) + mError.errorCode + HexDecryptUtils.decrypt(new byte[]{},137) + mError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{},141) + mError.errorMessage;
                LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{},94), errorLog);
                if (callback != null) {
                    // Starts from the numeric code and appends a separator and the external code
                    // only when that code is non-empty. For example, code 5 with external code "x"
                    // gives 5, the separator, then x; with an empty external code it stays 5.
                    String errorInfo = "" + mError.errorCode;
                    if (!TextUtils.isEmpty(mError.externalErrorCode)){
                        errorInfo = errorInfo + Base64DecryptUtils.decrypt(new byte[]{},217) + mError.externalErrorCode;
                    }
                    callback.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},255), "", errorInfo, HexDecryptUtils.decrypt(new byte[]{},84) + mError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{},53) + mError.errorMessage);
                } else {
                    AdInfo.dispatchCallback(HexDecryptUtils.decrypt(new byte[]{},201), AdInfo.SplashCallbackType.LOAD, slotId);
                }
                cleanup();
            }

            @Override
            public void onAdClicked() {
                // A click does not call cleanup, so the container and callback stay in place.
                LogUtils.info(HexDecryptUtils.decrypt(new byte[]{},32), logPrefix + Base64DecryptUtils.decrypt(new byte[]{},38));
                if (callback != null) {
                    callback.onClick();
                } else {
                    AdInfo.dispatchCallback(Base64DecryptUtils.decrypt(new byte[]{},23), AdInfo.SplashCallbackType.CLICK, slotId);
                }
            }

            @Override
            public void onAdSkip() {
                // A skip is handled like a dismiss: the caller gets onClose, then cleanup runs.
                LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{},112), logPrefix + Base64DecryptUtils.decrypt(new byte[]{},252));
                if (callback != null) {
                    callback.onClose();
                }
                cleanup();
            }
        });
    }

    /**
     * With a callback, frees the ad stored under its key in AppOpenAdManager and then calls
     * finish. Without one, it sends a CLOSE event for the slot. In both cases the container is
     * detached.
     */
    public final void cleanup() {
        if (callback != null) {
            AppOpenAdManager.getInstance3().cleanupAd(callback.getAdKey());
            callback.finish();
        } else {
            AdInfo.dispatchCallback(Base64DecryptUtils.decrypt(new byte[]{},237), AdInfo.SplashCallbackType.CLOSE, slotId);
        }
        AdViewHelper.removeFromParent(container);
    }

    /**
     * Host variant: the host places the ad view, not AdManager's layout.
     */
    public void startWithHost(AdInfo callback, AdHost appCompatActivity) {
        this.callback = callback;
        loadAd(callback.getPlacementId(),appCompatActivity);
    }
    /**
     * Hostless variant: loadAd falls back to SdkManager's activity and AdManager's layout.
     */
    public void start(AdInfo callback) {
        this.callback = callback;
        loadAd(callback.getPlacementId(),null);
    }

    public void configure(AdInfo callback) {
    }
}
