/*
 * Detaches the shared floating view from its parent, logs that, and marks the manager as not
 * showing. It changes no visibility or animation, so the view is only left unattached.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/**
 * 消藏悬浮球任务
 */
public class HideFloatTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;

    public HideFloatTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if(PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1266, new Class[0],
                Void.TYPE).a) {
            return;
        }
        FloatViewUtils.removeFromParent(MiFloatManager.mFloatView);
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 90));
        // The flag is cleared after the removal, so it matches the view's detached state.
        MiFloatManager.setFloatShowing(manager, false);
    }
}
