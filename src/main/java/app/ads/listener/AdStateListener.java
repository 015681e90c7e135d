/*
 * Abstract listener with the inherited priority that tracks an ad through open, load, prepare,
 * show, close and error. Every load, show and close action comes in a primary and an alternate
 * form, letting a subclass serve a second ad alongside the first.
 */
package app.ads.listener;

import ad.base.agent.AdInfo;

public abstract class AdStateListener extends BaseAdCallback {
    public abstract void onOpen(AdInfo adInfo);
    public abstract void onLoad(AdInfo adInfo);
    public abstract void onPrepare(AdInfo adInfo);
    public abstract void onShow(AdInfo adInfo);
    public abstract void onClose(AdInfo adInfo);
    public abstract void onError(AdInfo adInfo);

    // what BaseAdAdapter asks of its interstitial agent
    public abstract void loadAd(AdInfo adInfo);

    /**
     * Each alternate action mirrors its primary counterpart and takes the same ad info.
     */
    public abstract void loadAlternateAd(AdInfo adInfo);

    public abstract void showAd(AdInfo adInfo);

    public abstract void showAlternateAd(AdInfo adInfo);

    public abstract void closeAd(AdInfo adInfo);

    public abstract void closeAlternateAd(AdInfo adInfo);
}
