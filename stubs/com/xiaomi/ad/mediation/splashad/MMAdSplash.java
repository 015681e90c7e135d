// Stand-in for the ad network's (MiMo mediation) splash ad: a load shows a placeholder in the splash container
// the request gave, which is dismissed after StandInAd.SHOW_MILLIS, or skipped by its "Skip" button; see StandInAd.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMAdSplash {
    private final Activity activity;
    private final String placementId;
    private FrameLayout shown;

    public MMAdSplash(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        StandInAd.answer(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.checkRequest(placementId, config.getSplashContainer());
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                show(config.getSplashContainer(), listener);
            }
        });
    }

    private void show(ViewGroup container, final SplashAdInteractionListener listener) {
        shown = StandInAd.placeholder(activity, "splash", placementId, Color.rgb(55, 71, 79));
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                if (shown != null) {
                    StandInAd.remove(shown);
                    shown = null;
                    listener.onAdDismissed();
                }
            }
        };
        StandInAd.addButton(shown, "Skip", Gravity.TOP | Gravity.END, new Runnable() {
            @Override
            public void run() {
                if (shown != null) {
                    StandInAd.cancel(dismiss);
                    StandInAd.remove(shown);
                    shown = null;
                    listener.onAdSkip();
                }
            }
        });
        container.addView(shown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        StandInAd.later(dismiss, StandInAd.SHOW_MILLIS);
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdSkip();

        void onError(MMAdError error);
    }
}
