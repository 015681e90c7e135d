// Stand-in for one banner ad of the ad network (MiMo mediation): shown as a placeholder strip in the
// container the request gave, with a "Close" button; see StandInAd.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandInAd;

public class MMBannerAd {
    private final Context context;
    private final String placementId;
    private final MMAdConfig config;

    MMBannerAd(Context context, String placementId, MMAdConfig config) {
        this.context = context;
        this.placementId = placementId;
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        final FrameLayout strip = StandInAd.placeholder(context, "banner", placementId, Color.rgb(21, 67, 140));
        StandInAd.addButton(strip, "Close", Gravity.CENTER_VERTICAL | Gravity.END, new Runnable() {
            @Override
            public void run() {
                StandInAd.remove(strip);
                listener.onAdDismissed();
            }
        });
        int height = config.viewHeight > 0 ? config.viewHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        config.getBannerContainer().addView(strip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        listener.onAdShow();
    }

    public String getDspName() {
        return "standin";
    }

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
