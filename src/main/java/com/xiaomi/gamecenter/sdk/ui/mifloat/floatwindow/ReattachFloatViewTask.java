/*
 * Re-adds the manager's float layout to its container, sized by the manager's bounds, reapplies
 * the stored float state, and restarts a delayed handler message 1008.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ReattachFloatViewTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public ReattachFloatViewTask(MiFloatManager miFloatManager) {
        this.manager = miFloatManager;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE).isSupported) {
            // Removing first gives the layout no parent before addView; removeView on a view that
            // is not a child of the container does nothing.
            MiFloatManager.getContainer(this.manager).removeView(MiFloatManager.getFloatLayout(this.manager));
            Bounds bounds = this.manager.bounds;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(bounds.width, bounds.height);
            if (MiFloatManager.getFloatLayout(this.manager).getParent() != null) {
                // If the layout is still attached to some other parent, this is only logged; the
                // addView below then throws IllegalStateException, since a view can have only one
                // parent.
                Logger.e(MiFloatManager.logTag(), HexDecryptUtils.decrypt(new byte[]{}, 14));
            }
            MiFloatManager.getContainer(this.manager).addView(MiFloatManager.getFloatLayout(this.manager), layoutParams);
            MiFloatManager.getFloatLayout(this.manager).applyState(MiFloatManager.getFloatState(this.manager));
            // Removing before sending leaves at most one 1008 message queued from this task, so
            // repeated runs push it to 500 ms after the latest run instead of firing several
            // times.
            MiFloatManager.getHandler(this.manager).removeMessages(1008);
            MiFloatManager.getHandler(this.manager).sendEmptyMessageDelayed(1008, 500);
        }
    }
}
