/*
 * Forwards clicks on a MiFloatView to the view's callback as onClicked, logging the callback
 * first; a patch registered for method id 1309 can take over the whole handler.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FloatViewClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public FloatViewClickListener(MiFloatView miFloatView) {
        this.floatView = miFloatView;
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1309, new Class[]{View.class}, Void.TYPE).isSupported) {
            Logger.d(MiFloatView.logTag(), HexDecryptUtils.decrypt(new byte[]{}, 19) + MiFloatView.getCallback(this.floatView));
            // A click is dropped while the view is animating, while its status is NOTHING_CAN_DO,
            // or when no callback is set; getCallback is read again on the next line, so the
            // callback must still be set there.
            if (!MiFloatView.isAnimating(this.floatView) && this.floatView.status != MiFloatView.STATUS.NOTHING_CAN_DO && MiFloatView.getCallback(this.floatView) != null) {
                MiFloatView.getCallback(this.floatView).onClicked();
            }
        }
    }
}
