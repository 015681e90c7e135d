// Stand-in for one full-screen interstitial ad of the ad network (MiMo mediation): it covers the activity
// with a placeholder and closes after StandInAd.SHOW_MILLIS or on its "Close" button; see StandInAd.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.StandInAd;

public class MMFullScreenInterstitialAd {
    private final String placementId;
    private FullScreenInterstitialAdInteractionListener listener;
    private FrameLayout cover;
    private final Runnable close = new Runnable() {
        @Override
        public void run() {
            if (cover != null) {
                StandInAd.cancel(this);
                StandInAd.remove(cover);
                cover = null;
                if (listener != null) {
                    listener.onAdClosed(MMFullScreenInterstitialAd.this);
                }
            }
        }
    };

    MMFullScreenInterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (activity == null) {
            if (listener != null) {
                listener.onAdRenderFail(this, -1, "no activity");
            }
            return;
        }
        cover = StandInAd.cover(activity,
                StandInAd.placeholder(activity, "interstitial", placementId, Color.rgb(27, 94, 32)), close);
        if (listener != null) {
            listener.onAdShown(this);
        }
        StandInAd.later(close, StandInAd.SHOW_MILLIS);
    }

    public void onDestroy() {
        StandInAd.cancel(close);
        StandInAd.remove(cover);
        cover = null;
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }
}
