/*
 * Holds one ad code, binds at most one AdInfo to it, and forwards lifecycle events to an optional
 * Listener. load runs once per slot and reports through onLoaded and then onLoadFinished, while
 * attach can bind data outside that path. release detaches the slot from AdListenerManager, resets
 * the bound data's state to 0 and drops both data and listener, so later notifications reach no
 * one.
 */
package ad.base.agent;

import com.guard.NativeLoader;

public class AdSlot {
    public String adCode = "";
    public AdInfo adData = null;
    public Listener listener = null;
    public int loadState = -1;
    public boolean loadRequested = false;

    public AdInfo getAdData() {
        return this.adData;
    }

    public void notifyClicked() {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onClicked();
        }
    }

    public void destroy() {
        release();
    }

    public void notifyShow() {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onShow();
        }
    }

    public int getLoadState() {
        return this.loadState;
    }

    public void notifyDataReady(AdData ad) {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onDataReady(ad);
        }
    }

    /**
     * Binds only when nothing is bound yet and ad is non-null, then fires onLoaded; unlike load it
     * ignores loadRequested and never fires onLoadFinished.
     */
    public void attach(AdInfo ad) {
        if (this.adData == null && ad != null) {
            bindData(ad);
            Listener listener = this.listener;
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }

    public String getAdCode() {
        // The stored adCode is passed through NativeLoader.decode on every call; bindData records
        // both this decoded form and the raw field on the AdInfo.
        return NativeLoader.decode(this.adCode);
    }

    public void close() {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onClose();
        }
        // onClose must fire before destroy, because release clears the listener and the callback
        // would otherwise be lost.
        destroy();
    }

    public void notifyRewarded() {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onReward();
        }
    }

    public void bindData(AdInfo adInfo) {
        // The first binding wins: while adData is set, later calls are ignored. When nothing is
        // bound, adInfo must be non-null. State 1 marks the data as bound, and release sets it
        // back to 0.
        if (this.adData == null) {
            this.adData = adInfo;
            adInfo.setAdCode(getAdCode());
            this.adData.setRawAdCode(this.adCode);
            this.adData.setState(1);
        }
    }

    public void load(AdInfo adData) {
        // loadRequested is never reset, not even by release, so each slot performs at most one
        // load.
        if (this.loadRequested) {
            return;
        }
        this.loadRequested = true;
        if (adData != null && this.adData == null) {
            bindData(adData);
            Listener listener = this.listener;
            if (listener != null) {
                listener.onLoaded();
            }
        }
        Listener listener2 = this.listener;
        if (listener2 != null) {
            // Reports true whenever data is bound after this call, including data bound earlier
            // through attach.
            listener2.onLoadFinished(this.adData != null);
        }
    }

    public void release() {
        AdListenerManager.getInstance().removeAdListener(this);
        AdInfo ad = this.adData;
        if (ad != null) {
            ad.setState(0);
        }
        this.adData = null;
        this.listener = null;
    }

    public void notifyDataError(AdData ad) {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onDataError(ad);
        }
    }

    public interface Listener {
        void onClicked();

        void onClose();

        void onDataError(AdData ad);
        void onDataReady(AdData ad);

        void onLoadFinished(boolean ok);

        void onLoaded();

        void onReward();

        void onShow();
    }
}
