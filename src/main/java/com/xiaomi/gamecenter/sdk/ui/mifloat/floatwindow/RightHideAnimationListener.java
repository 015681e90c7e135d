/*
 * Tracks the right-hide animation of a float view. The status becomes RIGHT_HIDE as soon as the
 * animation starts. When the animation ends, a visible icon is switched to a drawable looked up by
 * name and the end is logged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class RightHideAnimationListener implements Animation.AnimationListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public RightHideAnimationListener(MiFloatView miFloatView) {
        this.floatView = miFloatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.floatView.status = MiFloatView.STATUS.RIGHT_HIDE;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1305, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            // 0 is View.VISIBLE, so an icon that is invisible or gone keeps its current image.
            if (MiFloatView.getIconView(this.floatView).getVisibility() == 0) {
                MiFloatView.getIconView(this.floatView).setImageResource(ResourceUtils.getDrawableId(this.floatView.getContext(), HexDecryptUtils.decrypt(new byte[]{}, 38)));
            }
            // The log line runs whether or not the icon was changed, unless a patch handles method
            // id 1305.
            Logger.d(MiFloatView.logTag(), HexDecryptUtils.decrypt(new byte[]{}, 165));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
