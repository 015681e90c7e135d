/*
 * Shows a full-screen splash ad through the MMAdSplash SDK and reports its outcome either to an
 * AdInfo or, when none is set, through static AdInfo.reportRegistry calls. An AdInfo is stored by
 * loadFrom or loadWithListener, and then showSplash resolves an activity, builds the ad config and
 * a FrameLayout container, and starts loading. The SDK callbacks report clicks, shows, skips and
 * errors. Every path that ends the ad, including having no activity, goes through finish, which
 * releases the container.
 */
package app.ads.core;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import app.ads.core.ActivityViewFinder;
import app.sdk.ad.common.AdInfo;
import app.ads.core.AdListener;
import app.sdk.ad.common.AdPageHelper;
import ad.info.report.AdReporter;
import ad.sdk.bridge.AdBootstrap;
import app.sdk.common.base.view.AppConfig;
import ad.feed.LogUtils;
import app.sdk.common.core.ui.ViewUtils;

/**
 * One object carries the state of a single splash request; getInstance hands out a lazily created
 * shared copy.
 */
public class AdSlot {

    /**
     * Prefix placed in front of every log message this class writes; tagOf exposes it.
     */
    public String payTypeMap = Base64DecryptUtils.decrypt(new byte[]{}, 147);
    /**
     * Container for the ad, replaced on each showSplash call and released by finish.
     */
    public FrameLayout payInstances;
    /**
     * Code id of the current request, assigned only once an activity is found. A failure report
     * for a missing activity therefore sends the previous value, or null on the first call.
     */
    public String profileMap;
    /**
     * When null, each callback falls back to reporting through AdInfo.reportRegistry with a
     * SplashRegistry entry instead of calling this object.
     */
    public AdInfo marketType;

    public static AdSlot pendingPayResults;

    public static String tagOf(AdSlot slot) {
        return slot.payTypeMap;
    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static AdSlot getInstance() {
        if (pendingPayResults == null) {
            pendingPayResults = new AdSlot();
        }
        return pendingPayResults;
    }

    public static AdInfo adInfoOf(AdSlot slot) {
        return slot.marketType;
    }

    public static String codeIdOf(AdSlot slot) {
        return slot.profileMap;
    }

    /**
     * The listener, when given, supplies both the activity and the placement of the container;
     * otherwise the current activity from AdBootstrap is used.
     */
    public final void showSplash(String codeId, AdListener listener) {
        Activity topActivity;
        if (listener != null) {
            topActivity = listener.getActivity();
        } else {
            topActivity = AdBootstrap.obtain().getCurrentActivity();
        }

        // With no activity the SDK is never touched: the failure is reported, finish runs, and the
        // method returns.
        if (topActivity == null) {
            if (marketType != null) {
                marketType.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 208), "", "");
            } else {
                AdInfo.SplashRegistry registry = AdInfo.SplashRegistry.baseRegistry;
                String profile = profileMap;
                AdInfo.reportRegistry(Base64DecryptUtils.decrypt(new byte[]{}, 227), registry, profile);
            }
            finish();
            return;
        }

        profileMap = codeId;
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 12), payTypeMap + Base64DecryptUtils.decrypt(new byte[]{}, 85) + profileMap);

        MMAdSplash splash = new MMAdSplash(topActivity, profileMap);
        MMAdConfig config = new MMAdConfig();
        // Requests a 1080 by 1920 portrait image.
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.supportDeeplink = true;
        config.splashAdTimeOut = 6000;
        config.setSplashActivity(topActivity);

        // A fresh frame for every call; the reference to any earlier frame is overwritten here.
        payInstances = new FrameLayout(topActivity);
        // Any Throwable from building the view tree is printed and swallowed, so loading still
        // proceeds, possibly before setSplashContainer has run.
        try {
            if (listener != null) {
                listener.showInContainer(payInstances, Base64DecryptUtils.decrypt(new byte[]{}, 234));
            } else {
                // The -1 layout values are MATCH_PARENT, so the content view and the frame both
                // fill their parents.
                View contentView = AppConfig.getInstance().createView(AdBootstrap.obtain().getTopActivity(), false);
                if (contentView != null) {
                    payInstances.addView(contentView, new FrameLayout.LayoutParams(-1, -1));
                }
                ActivityViewFinder.getInstance().findContainer(Base64DecryptUtils.decrypt(new byte[]{}, 27)).addView(payInstances, new ViewGroup.LayoutParams(-1, -1));
            }
            config.setSplashContainer(payInstances);
            config.sloganColor = Color.WHITE;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 120), payTypeMap + HexDecryptUtils.decrypt(new byte[]{}, 219));

        splash.load(config, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 36), payTypeMap + Base64DecryptUtils.decrypt(new byte[]{}, 111));
                // Routes the click to the AdInfo when present, otherwise to the registry report.
                if (marketType != null) {
                    marketType.notifyClick();
                } else {
                    AdInfo.SplashRegistry registry = AdInfo.SplashRegistry.enabledRegistry;
                    String profile = profileMap;
                    AdInfo.reportRegistry(HexDecryptUtils.decrypt(new byte[]{}, 223), registry, profile);
                }
            }

            @Override
            public void onAdDismissed() {
                LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 65), payTypeMap + Base64DecryptUtils.decrypt(new byte[]{}, 151));
                // Dismissal and skip behave the same way: notify the AdInfo, then end through
                // finish.
                if (marketType != null) {
                    marketType.dismiss();
                }
                finishSplash(AdSlot.this);
            }

            @Override
            public void onAdShow() {
                LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 21), payTypeMap + Base64DecryptUtils.decrypt(new byte[]{}, 103));
                // Both reporter calls run before the null check, so reportShow can receive a null
                // AdInfo.
                AdReporter.reportShowStart();
                AdReporter.reportShow(marketType);
                if (marketType != null) {
                    marketType.notifyShow();
                    marketType.onShow();
                } else {
                    AdInfo.SplashRegistry registry = AdInfo.SplashRegistry.fallbackRegistry;
                    String profile = profileMap;
                    AdInfo.reportRegistry(HexDecryptUtils.decrypt(new byte[]{}, 21), registry, profile);
                    registry = AdInfo.SplashRegistry.altRegistry;
                    profile = profileMap;
                    AdInfo.reportRegistry(Base64DecryptUtils.decrypt(new byte[]{}, 70), registry, profile);
                }
            }

            @Override
            public void onAdSkip() {
                LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 113), payTypeMap + Base64DecryptUtils.decrypt(new byte[]{}, 243));
                if (marketType!= null) {
                    marketType.dismiss();
                }
                finishSplash(AdSlot.this);
            }

            @Override
            public void onError(MMAdError error) {
                LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 52), payTypeMap + Base64DecryptUtils.decrypt(new byte[]{}, 169) + error.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 211) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 26) + error.errorMessage);
                // The numeric error code is passed as text; the external code and message are
                // joined into one failure message.
                if (marketType != null) {
                    String errorCode = String.valueOf(error.errorCode);
                    String errorMsg = Base64DecryptUtils.decrypt(new byte[]{}, 117) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 225) + error.errorMessage;
                    marketType.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 57), "", errorCode, errorMsg);
                } else {
                    AdInfo.SplashRegistry registry = AdInfo.SplashRegistry.baseRegistry;
                    String profile = profileMap;
                    AdInfo.reportRegistry(Base64DecryptUtils.decrypt(new byte[]{}, 38), registry, profile);
                }
                finishSplash(AdSlot.this);
            }
        });
    }

    /**
     * With an AdInfo, opens the download page for its label and signals onFinished; without one,
     * reports through defaultRegistry. The container is released on both paths.
     */
    public final void finish() {
        if (marketType != null) {
            AdPageHelper.getInstance().openDownloadPage(marketType.getLabel());
            marketType.onFinished();
        } else {
            AdInfo.SplashRegistry registry = AdInfo.SplashRegistry.defaultRegistry;
            String profile = profileMap;
            AdInfo.reportRegistry(Base64DecryptUtils.decrypt(new byte[]{}, 69), registry, profile);
        }
        ViewUtils.release(payInstances);
    }

    /**
     * Stores the AdInfo before showSplash so the callbacks see it; param must be non-null because
     * getCodeId is called on it.
     */
    public void loadFrom(AdInfo param) {
        marketType = param;
        showSplash(param.getCodeId(), null);
    }

    public void loadWithListener(AdInfo param, AdListener listener) {
        marketType = param;
        showSplash(param.getCodeId(), listener);
    }

    /**
     * Static entry point for the anonymous listener, which calls finish on the enclosing instance.
     */
    public static void finishSplash(AdSlot ad) {
        ad.finish();
    }

    public void attachTo(AdInfo param) {}
}
