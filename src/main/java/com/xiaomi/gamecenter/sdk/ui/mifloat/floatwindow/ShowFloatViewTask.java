/*
 * Opens the menu view beside the float view. Pending handler messages are cleared and message 1000
 * is queued. The menu's margins are then computed from the float view's position and the menu
 * size, within the manager's bounds. The mask and the menu are added to the container, the menu is
 * marked as showing, the float view is refreshed and the show is reported. Any exception is caught
 * and printed, so a failure leaves in place whatever steps had already run.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class ShowFloatViewTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;
    public final MiFloatManager manager;
    public final View view;

    public ShowFloatViewTask(MiFloatManager miFloatManager, MiFloatView miFloatView, View view2) {
        this.manager = miFloatManager;
        this.floatView = miFloatView;
        this.view = view2;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], Void.TYPE).isSupported) {
            try {
                // Messages 1000, 1012 and 1001 are cleared first and 1000 is sent at once, so the
                // 1000 sent here is the only one of those three codes left queued from before.
                MiFloatManager.getHandler(this.manager).removeMessages(1000);
                MiFloatManager.getHandler(this.manager).removeMessages(1012);
                MiFloatManager.getHandler(this.manager).removeMessages(1001);
                MiFloatManager.getHandler(this.manager).sendEmptyMessage(1000);
                int menuWidth = FloatMenuManager.getInstance().getMenuWidth();
                int menuHeight = FloatMenuManager.getInstance().getMenuHeight();
                // Refreshing the layout and position first makes the getters below return current
                // values.
                this.floatView.refreshLayout();
                this.floatView.updatePosition();
                int x = this.floatView.getPositionX();
                int y = this.floatView.getPositionY();
                int width = this.floatView.getViewWidth();
                this.floatView.getViewHeight();
                Bounds bounds = this.manager.bounds;
                int screenWidth = bounds.width;
                int screenHeight = bounds.height;
                // On the right half the menu opens to the left of the float view
                int left = width;
                // Example: screenWidth 1080, width 100, menuWidth 600; at x 900 the centre 950 is
                // at or past 540, so left = 1080 - 100 - 600 = 380; at x 0 the centre is 50 and
                // left stays 100, just right of the float view. A right-docked view always takes
                // the first branch.
                if ((width / 2) + x >= screenWidth / 2 || this.floatView.isRightDocked()) {
                    left = (screenWidth - width) - menuWidth;
                }
                // Keep the menu inside the bottom edge
                if (screenHeight <= menuHeight + y) {
                    // Example: screenHeight 1920, menuHeight 800, y 1500 gives 2300 ≥ 1920, so y
                    // becomes 1120 and the menu's bottom meets the edge; if menuHeight exceeds
                    // screenHeight, y turns negative.
                    y = screenHeight - menuHeight;
                }
                // Detaching the menu view first lets it be added again on each run without an
                // already-has-parent exception.
                FloatViewUtils.detachFromParent(this.view);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(menuWidth, menuHeight);
                layoutParams.leftMargin = left;
                layoutParams.topMargin = y;
                Logger.d(MiFloatManager.logTag(), Base64DecryptUtils.decrypt(new byte[]{}, 81) + left + HexDecryptUtils.decrypt(new byte[]{}, 158) + y);
                // The mask is added before the menu, so the menu is drawn on top of it.
                MiFloatManager.getContainer(this.manager).addView(MiFloatManager.getMaskView(this.manager));
                MiFloatManager.getContainer(this.manager).addView(this.view, layoutParams);
                MiFloatManager.setMenuShowing(this.manager, true);
                // This refreshes the static MiFloatManager.mFloatView, not this task's floatView
                // field, after the menu-showing flag is set.
                MiFloatManager.mFloatView.refreshLayout();
                MiFloatDataReport.reportMenuShow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
