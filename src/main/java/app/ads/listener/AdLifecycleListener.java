/*
 * Abstract listener for ad lifecycle events (open, load, show, close, error), ranked by the
 * inherited priority. It also declares a generic load plus separate loads for native, feed,
 * express and draw ads, so one subclass serves every format.
 */
package app.ads.listener;

import ad.base.agent.AdInfo;

public abstract class AdLifecycleListener extends BaseAdCallback {
    public abstract void onOpen(AdInfo adInfo);
    public abstract void onLoad(AdInfo adInfo);
    public abstract void onShow(AdInfo adInfo);
    public abstract void onClose(AdInfo adInfo);
    public abstract void onError(AdInfo adInfo);

    // what BaseAdAdapter asks of its native / feed agent
    public abstract void loadAd(AdInfo adInfo);

    /**
     * Each format-specific load takes the same ad info as the generic one and is left to the
     * subclass to implement.
     */
    public abstract void loadNativeAd(AdInfo adInfo);

    public abstract void loadFeedAd(AdInfo adInfo);

    public abstract void loadExpressAd(AdInfo adInfo);

    public abstract void loadDrawAd(AdInfo adInfo);
}
