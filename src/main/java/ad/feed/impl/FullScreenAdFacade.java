/*
 * Passes full-screen ad requests to the shared SplashAdLoader. Release marks the AdInfo as
 * released and clears its entry through AppOpenAdManager.
 */
package ad.feed.impl;

import ad.base.agent.AdHost;
import ad.base.agent.AdInfo;
import ad.base.agent.AppOpenAdManager;

public class FullScreenAdFacade {

    public void showAd(AdInfo adInfo, AdHost adHost) {
        SplashAdLoader.getInstance().startWithHost(adInfo, adHost);
    }

    public void finishRequest(AdInfo adInfo) {
        adInfo.markRequestFinished();
    }

    public void releaseAd(AdInfo adInfo) {
        if (adInfo != null) {
            adInfo.markReleased();
            AppOpenAdManager.getInstance3().cleanupAd(adInfo.getCacheKey());
        }
    }

    public void loadAd(AdInfo adInfo) {
        SplashAdLoader.getInstance().start(adInfo);
    }

    public void destroyAd(AdInfo adInfo) {
        // The AdInfo argument is unused; cleanup acts on the loader singleton as a whole.
        SplashAdLoader.getInstance().cleanup();
    }

    /**
     * Accepts any arguments and always returns true.
     */
    public boolean isAllowed(String... args) {
        return true;
    }
}
