// Stand-in for the ad network's (MiMo mediation) banner loader; see StandInAd.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private static int triggers;

    private final Activity activity;
    private final String placementId;

    public MMAdBanner(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        StandInAd.answer(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInAd.checkRequest(placementId, config.getBannerContainer());
                if (error != null) {
                    listener.onBannerAdLoadError(error);
                } else {
                    listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(activity, placementId, config)));
                }
            }
        });
    }

    /** An id for this request, as the network hands one out for its reports. */
    public String generateTriggerId() {
        return placementId + "-" + (++triggers);
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
