package com.adhost;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import ad.base.agent.AdHost;
import ad.base.agent.AdInfo;
import ad.base.agent.AdManager;
import ad.view.AdData;
import ad.view.overlay.OnCloseListener;
import ads.nativead.view.AppInfoAdView;

/**
 * The full-screen native ad: it shows the ad whose id its starter put in the intent (the one number among the
 * extras) as an app-info card, and ends when the card closes.
 */
public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdInfo adInfo = AdManager.getInstance().getAdById(adId());
        AdData data = adInfo == null ? null : AdManager.getInstance().bindAd(adInfo);
        if (data == null) {
            finish();
            return;
        }
        AppInfoAdView view = new AppInfoAdView(this, data);
        view.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        view.showAd(new AdHost() {
            @Override
            public Activity getActivity() {
                return AdActivity.this;
            }

            @Override
            public void addADView(View adView, String layer) {
                setContentView(adView);
            }
        });
    }

    private int adId() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof Integer) {
                    return (Integer) value;
                }
            }
        }
        return -1;
    }
}
