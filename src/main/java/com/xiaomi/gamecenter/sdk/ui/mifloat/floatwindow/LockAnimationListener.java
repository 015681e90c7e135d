/*
 * Locks a float view for the length of an animation. At the start the view is marked animating,
 * its status becomes DISABLE, and it is made disabled and not clickable. At the end it is enabled
 * again, the animating flag is cleared, the status returns to NORMAL, the callback is notified and
 * the background is cleared. FloatViewClickListener checks the animating flag, so clicks are
 * ignored in between.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class LockAnimationListener implements Animation.AnimationListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public LockAnimationListener(MiFloatView miFloatView) {
        this.floatView = miFloatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1311, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            Logger.i(MiFloatView.logTag(), Base64DecryptUtils.decrypt(new byte[]{}, 118));
            MiFloatView.setAnimating(this.floatView, true);
            this.floatView.status = MiFloatView.STATUS.DISABLE;
            this.floatView.setEnabled(false);
            this.floatView.setClickable(false);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1312, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            Logger.i(MiFloatView.logTag(), Base64DecryptUtils.decrypt(new byte[]{}, 27));
            // Only enabled is restored here; clickable stays false from the start unless other
            // code changes it.
            this.floatView.setEnabled(true);
            MiFloatView.setAnimating(this.floatView, false);
            this.floatView.status = MiFloatView.STATUS.NORMAL;
            // The callback hears onAnimationFinished after the status is already NORMAL and the
            // animating flag cleared, so it can act on the view at once.
            MiFloatView.getCallback(this.floatView).onAnimationFinished();
            // Color 0 is fully transparent, so the view's background becomes clear.
            this.floatView.setBackgroundColor(0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
