/*
 * Abstract handler for an ad, carrying the inherited priority and a controller reference.
 * Subclasses attach to and dispatch an ad into a host, report events by scene, type and error, and
 * load, show and release ads.
 */
package app.ads.listener;

import ad.base.agent.AdHost;
import ad.base.agent.AdInfo;

public abstract class AdEventHandler extends BaseAdCallback {

    /**
     * Public and unset here, so a subclass or caller must assign it before using it.
     */
    public AdController controller;

    public abstract void attach(AdInfo adInfo);

    public abstract void release();

    public abstract void dispatch(AdInfo adInfo, AdHost adHost);

    public abstract void report(String scene, String eventType, String errorCode, String errorMessage);

    // what BaseAdAdapter asks of its splash agent
    public abstract void loadAd(AdInfo adInfo);

    public abstract void showAd(AdInfo adInfo, AdHost adHost);
}
