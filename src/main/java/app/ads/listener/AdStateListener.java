package app.ads.listener;

import ad.base.agent.AdInfo;

public abstract class AdStateListener extends BaseAdCallback {
    public abstract void onOpen(AdInfo adInfo);
    public abstract void onLoad(AdInfo adInfo);
    public abstract void onPrepare(AdInfo adInfo);
    public abstract void onShow(AdInfo adInfo);
    public abstract void onClose(AdInfo adInfo);
    public abstract void onError(AdInfo adInfo);
}
