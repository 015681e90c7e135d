// Stand-in for the ad network's (MiMo mediation) SDK entry. The network is a service that is not rebuilt:
// init answers on the main thread: success when an app id is given, else a failure code.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.StandInAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    /** init was given no app id. */
    public static final int INIT_NO_APP_ID = -1;

    private MiMoNewSdk() {
    }

    public static void init(Context context, final String appId, String appKey, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        StandInAd.answer(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onFailed(INIT_NO_APP_ID);
                } else {
                    listener.onSuccess();
                }
            }
        });
    }
}
