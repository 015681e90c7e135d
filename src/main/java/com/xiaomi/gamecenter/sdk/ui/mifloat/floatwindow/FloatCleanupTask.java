/*
 * Runnable that removes the manager's overlay and expanded views and clears the expanded-view
 * reference and showing flag. It refreshes the float view through the manager when hideFloat is
 * true, and refreshes mFloatView itself if it is still added.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/**
 * 悬浮窗视图清理任务
 */
public class FloatCleanupTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;
    public final boolean hideFloat;

    public FloatCleanupTask(MiFloatManager manager, boolean hideFloat) {
        this.manager = manager;
        this.hideFloat = hideFloat;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // 清理视图
            FloatViewUtils.removeView(MiFloatManager.getOverlayView(manager));
            FloatViewUtils.removeView(MiFloatManager.getExpandedView(manager));
            // Clearing the reference and flag matters because the event handler checks
            // getExpandedView for null before calling isShown; a stale reference would make it
            // treat a removed view as present.
            MiFloatManager.setExpandedView(manager, null);
            MiFloatManager.setExpandedShowing(manager, false);

            if (hideFloat) {
                MiFloatManager.refreshFloatView(manager);
            }

            if (MiFloatManager.isFloatViewAdded(manager)) {
                MiFloatManager.mFloatView.refresh();
            }
        } catch (Exception e) {
            Logger.e(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 75) + Logger.getStackTraceString(e));
        }
    }

}
