/*
 * Sets the float view's status to NORMAL as soon as the animation begins, so the state changes
 * before the first frame. At the end it only logs, and repeats are ignored.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class NormalStateAnimationListener implements Animation.AnimationListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public NormalStateAnimationListener(MiFloatView miFloatView) {
        this.floatView = miFloatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.floatView.status = MiFloatView.STATUS.NORMAL;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Logging is skipped when a patch handles method id 1306; the status set at the start is
        // left as it is.
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1306, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            Logger.i(MiFloatView.logTag(), Base64DecryptUtils.decrypt(new byte[]{}, 179));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
