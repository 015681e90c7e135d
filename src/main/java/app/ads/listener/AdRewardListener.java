package app.ads.listener;

import ad.base.agent.AdInfo;

public abstract class AdRewardListener extends BaseAdCallback {
    public abstract void onOpen(AdInfo adInfo);
    public abstract void onShow(AdInfo adInfo);
    public abstract void onClose(AdInfo adInfo);
}
