package ads.nativead.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ad.base.agent.AdHost;
import ad.base.agent.AdInfo;
import ad.base.agent.AdManager;
import ad.view.overlay.AdViewListener;
import ad.view.overlay.OnCloseListener;
import app.base.toast.AdViewHelper;
import app.base.toast.DensityUtils;

/** Two small ads side by side, from the ad list of the ad's extra; each cell takes its own ad's clicks. */
public class AdBannerView extends FrameLayout implements AdViewListener {
    private final List<AdInfo> ads;
    private OnCloseListener onCloseListener;
    private boolean closed;

    public AdBannerView(Context context, String extra) {
        super(context);
        ads = AdManager.getInstance().parseAdList(extra);
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.WHITE);
        for (final AdInfo ad : ads) {
            TextView cell = new TextView(context);
            cell.setText(ad.getPosition());
            cell.setTextColor(Color.BLACK);
            cell.setGravity(Gravity.CENTER);
            cell.setBackgroundColor(Color.rgb(225, 245, 254));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.onClicked();
                }
            });
            row.addView(cell, new LinearLayout.LayoutParams(0, DensityUtils.dp2px(context, 80), 1));
        }
        TextView closeView = new TextView(context);
        closeView.setText("\u00d7");
        closeView.setTextColor(Color.DKGRAY);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        row.addView(closeView);
        addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    @Override
    public void showAd(AdHost host) {
        if (host != null) {
            host.addADView(this, AppInfoAdView.AD_TYPE);
        } else {
            AdManager.getInstance().addView(this, AppInfoAdView.AD_TYPE);
        }
        for (AdInfo ad : ads) {
            ad.markShown();
        }
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        AdViewHelper.removeFromParent(this);
        for (AdInfo ad : ads) {
            ad.markClosed();
        }
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    @Override
    public void onClick() {
        if (!ads.isEmpty()) {
            ads.get(0).onClicked();
        }
    }
}
