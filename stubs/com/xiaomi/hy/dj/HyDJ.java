// Stand-in for the standalone-game pay library (a billing service, not rebuilt). It answers every payment as
// cancelled by the player: nothing is ever paid here.
package com.xiaomi.hy.dj;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class HyDJ {
    public static final int CODE_CANCELED = -18004;

    public static void pay(Activity activity, MiBuyInfo buyInfo, PayResultCallback callback) {
        System.out.println("HyDJ.pay(" + buyInfo + "): cancelled");
        callback.onError(CODE_CANCELED, "cancelled");
    }
}
