package ad.view.overlay;

import ad.base.agent.AdHost;

/** A native ad view as the native ad manager drives it. */
public interface AdViewListener {
    void setOnCloseListener(OnCloseListener listener);

    void showAd(AdHost host);

    void close();

    void onClick();
}
