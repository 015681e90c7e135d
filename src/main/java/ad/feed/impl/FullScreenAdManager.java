/*
 * Loads, shows and disposes of full-screen interstitial ads through the mediation SDK, keeping
 * each loaded ad in a SparseArray keyed by the AdInfo id. loadAd needs a current activity and
 * builds a portrait or landscape config. It stores the ad only when loading succeeds, so showAd
 * finds an ad only after a successful load for the same id. showAd attaches a listener that passes
 * clicks, shows and closes to the AdInfo, then posts the actual show to the main thread. Close,
 * render failure and destroyAd remove the map entry and destroy the ad; releaseAd destroys it and
 * clears the cache entry.
 */
package ad.feed.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.base.agent.AdHost;
import ad.base.agent.AdInfo;
import ad.base.agent.AppOpenAdManager;
import app.cache.util.LogUtils;
import app.cache.util.MainThreadHandler;
import app.config.remote.AppConfig;
import app.stats.report.SdkManager;

public class FullScreenAdManager {

    /**
     * Set by onAdShown and cleared at the start of each showAd; one field serves every ad of this
     * manager, and onAdClosed reads it to decide whether to mark a close.
     */
    public boolean adShown;
    /**
     * Loaded ads keyed by AdInfo.getId(); an id with no entry was never loaded, or was already
     * closed, failed or destroyed.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();

    /**
     * Calls onDestroy on the stored ad if there is one but leaves its map entry in place; null
     * input does nothing.
     */
    public void releaseAd(final AdInfo adInfo) {
        if (adInfo != null) {
            adInfo.markReleased();
            MMFullScreenInterstitialAd ad = this.ads.get(adInfo.getId());
            if (ad != null) {
                ad.onDestroy();
            }
            AppOpenAdManager.getInstance3().cleanupAd(adInfo.getCacheKey());
        }
    }

    /**
     * Returns right after starting the request; the listener later either reports a load error or
     * stores the ad and marks the request finished.
     */
    public void loadAd(final AdInfo adInfo) {
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 5) + adInfo.getId());
        Activity context = SdkManager.getSdkInstance().getCurrentActivity();
        // Without a foreground activity no SDK object is created and the failure is reported at
        // once.
        if (context == null) {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 186));
            adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 24), "", "");
            return;
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setInsertActivity(context);
        // An orientation of 0 selects the landscape layout
        if (AppConfig.getInstance().getScreenOrientation() != 0) {
            // Any nonzero orientation value gets the portrait sizes, 1080 wide by 1920 tall; the
            // landscape branch swaps the two.
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        }
        MMAdFullScreenInterstitial interstitial = new MMAdFullScreenInterstitial(SdkManager.getSdkInstance().getApplication(), adInfo.getSlotId());
        interstitial.onCreate();
        interstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 123) + mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 96) + mmAdError.toString() + Base64DecryptUtils.decrypt(new byte[]{}, 100) + mmAdError.errorMessage);
                // The SDK code is joined to the external code when that is present, so errorCode 3
                // with externalErrorCode "E1" gives "3", a separator, then "E1"; a null or empty
                // external code leaves just "3".
                String errorCode = "" + mmAdError.errorCode;
                if (!TextUtils.isEmpty(mmAdError.externalErrorCode)) {
                    errorCode = errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 109) + mmAdError.externalErrorCode;
                }
                adInfo.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 164), "", errorCode, Base64DecryptUtils.decrypt(new byte[]{}, 67) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 164) + mmAdError.errorMessage);
            }

            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 230) + adInfo.getId());
                // put replaces any earlier ad under the same id; this entry is what showAd later
                // looks up.
                FullScreenAdManager.this.ads.put(adInfo.getId(), mmFullScreenInterstitialAd);
                adInfo.markLoaded();
                adInfo.markRequestFinished();
            }
        });
    }

    public void showAd(final AdInfo adInfo, final AdHost adHost) {
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 153) + adInfo.getId() + HexDecryptUtils.decrypt(new byte[]{}, 23) + adInfo);
        // Looked up before the checks; null means loadAd has not succeeded for this id or the ad
        // was already removed.
        final MMFullScreenInterstitialAd ad = this.ads.get(adInfo.getId());
        if (adHost.getActivity() == null) {
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 132));
            adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 30), "", "");
        } else if (ad == null || adHost.getActivity() == null) {
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 38));
            adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 253), "", "");
        } else {
            // Reset before the listener is attached, so a close with no onAdShown before it does
            // not call markClosed.
            this.adShown = false;
            ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 90) + adInfo.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 125) + adInfo);
                    adInfo.markClicked();
                }

                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 131) + adInfo.getId() + HexDecryptUtils.decrypt(new byte[]{}, 142) + adInfo);
                    if (FullScreenAdManager.this.adShown) {
                        adInfo.markClosed();
                    }
                    // Released and removed on every close, shown or not, so a later showAd for
                    // this id finds no ad and reports an error.
                    adInfo.markReleased();
                    FullScreenAdManager.this.ads.remove(adInfo.getId());
                    if (mmFullScreenInterstitialAd != null) {
                        mmFullScreenInterstitialAd.onDestroy();
                    }
                }

                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 214) + adInfo.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 113) + i + Base64DecryptUtils.decrypt(new byte[]{}, 133) + s);
                    // The render error code goes in as text, so 5 becomes "5", with the SDK
                    // message as the last argument.
                    adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 39), "", i + "", s);
                    FullScreenAdManager.this.ads.remove(adInfo.getId());
                    if (mmFullScreenInterstitialAd != null) {
                        // onDestroy is guarded here, so a throw during cleanup after a render
                        // failure is only printed.
                        try {
                            mmFullScreenInterstitialAd.onDestroy();
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                }

                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 120) + adInfo.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 74) + adInfo);
                    // Must run before the close callback for onAdClosed to call markClosed.
                    FullScreenAdManager.this.adShown = true;
                    adInfo.markShown();
                }

                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 11) + adInfo.getId() + HexDecryptUtils.decrypt(new byte[]{}, 185) + adInfo);
                }

                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 66) + adInfo.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 74) + adInfo);
                }
            });
            // The show runs on the main thread after 500 ms, and the activity is fetched again at
            // that moment rather than reusing the one checked above.
            MainThreadHandler.postDelayed2(new Runnable() {
                public void run() {
                    ad.showAd(adHost.getActivity());
                }
            }, 500L);
        }
    }

    /**
     * Accepts any arguments, including none, and always returns true.
     */
    public boolean isAllowed(String... args) {
        return true;
    }

    public void destroyAd(AdInfo adInfo) {
        try {
            // A null adInfo, or an id with no stored ad, leads to a NullPointerException that the
            // empty catch absorbs; remove on a missing key does nothing.
            int id = adInfo.getId();
            MMFullScreenInterstitialAd ad = this.ads.get(id);
            this.ads.remove(id);
            ad.onDestroy();
        } catch (Exception e) {
        }
    }

}
