package ad.feed.impl;

import ad.base.agent.AdHost;
import ad.base.agent.AdInfo;
import ad.base.agent.NativeAdManager;

/**
 * The handler of self-rendered native ads: their data is loaded as a template ad's, and they show in a native
 * view of the native ad manager, picked by the ad's open type.
 */
public class PageHandler {

    public boolean isAllowed(String... args) {
        return true;
    }

    public void loadAd(AdInfo adInfo) {
        TrackManager.getInstance().clickHandler.loadAdOnMainThread(adInfo);
    }

    public void showAd(AdInfo adInfo, AdHost adHost) {
        NativeAdManager.getInstance().dispatchNativeAd(adInfo, adHost);
    }

    public void releaseAd(AdInfo adInfo) {
        NativeAdManager.getInstance().closeNativeAdById(adInfo.getId());
    }

    public void clearAd(AdInfo adInfo) {
        NativeAdManager.getInstance().removeNativeData(adInfo.getId());
    }
}
