// Stand-in for one template (feed) ad of the ad network (MiMo mediation): shown as a placeholder in the
// container the request gave, with a "Close" button that dismisses it; see StandInAd.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMTemplateAd {
    private final Context context;
    private final String placementId;
    private final ViewGroup container;
    private FrameLayout shown;

    MMTemplateAd(Context context, String placementId, ViewGroup container) {
        this.context = context;
        this.placementId = placementId;
        this.container = container;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        shown = StandInAd.placeholder(context, "template", placementId, Color.rgb(0, 105, 92));
        StandInAd.addButton(shown, "Close", Gravity.TOP | Gravity.END, new Runnable() {
            @Override
            public void run() {
                destroy();
                listener.onAdDismissed();
            }
        });
        container.addView(shown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public String getDspName() {
        return "standin";
    }

    public void destroy() {
        StandInAd.remove(shown);
        shown = null;
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdLoaded();
    }
}
