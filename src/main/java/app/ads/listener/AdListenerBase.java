/*
 * Abstract banner-style listener with the inherited priority. Its callbacks report open, result
 * and close, and it declares load, show and close actions. Only the result callback and the show
 * action take the host the ad is placed into.
 */
package app.ads.listener;

import ad.base.agent.AdHost;
import ad.base.agent.AdInfo;

public abstract class AdListenerBase extends BaseAdCallback {
    public abstract void onOpen(AdInfo adInfo);

    public abstract void onResult(AdInfo adInfo, AdHost adHost);

    public abstract void onClose(AdInfo adInfo);

    // what BaseAdAdapter asks of its banner agent
    public abstract void loadAd(AdInfo adInfo);

    public abstract void showAd(AdInfo adInfo, AdHost adHost);

    public abstract void closeAd(AdInfo adInfo);
}
