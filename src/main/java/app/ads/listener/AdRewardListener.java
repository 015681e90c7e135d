/*
 * Abstract listener with the inherited priority, declaring open, show and close callbacks plus
 * matching load, show and close actions that take only the ad info.
 */
package app.ads.listener;

import ad.base.agent.AdInfo;

public abstract class AdRewardListener extends BaseAdCallback {
    public abstract void onOpen(AdInfo adInfo);
    public abstract void onShow(AdInfo adInfo);
    public abstract void onClose(AdInfo adInfo);

    // what BaseAdAdapter asks of its reward-video agent
    public abstract void loadAd(AdInfo adInfo);

    public abstract void showAd(AdInfo adInfo);

    public abstract void closeAd(AdInfo adInfo);
}
