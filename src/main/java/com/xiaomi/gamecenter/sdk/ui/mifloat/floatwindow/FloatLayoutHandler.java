/*
 * Keeps the manager's bounds and the float layout in step with display changes. onRotationChanged
 * recomputes bounds.height from the screen height and the navigation bar. onSizeChanged recomputes
 * bounds.width from the content view's measured width. onConfigurationChanged updates the screen
 * size, then cancels and sends handler messages so that a shown float and an attached expanded
 * view are laid out again.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.DisplayUtils;

/**
 * 悬浮窗布局管理器
 * 职责: 处理悬浮窗的布局变化,包括旋转和大小调整
 */
public class FloatLayoutHandler implements FloatLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;
    public final Context context;

    public FloatLayoutHandler(MiFloatManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onRotationChanged(int rotation) {
        if (PatchProxy.proxy(new Object[]{new Integer(rotation)}, this, changeQuickRedirect, false, 1261, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 29));
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 253) + rotation);
        int defDisplayWidth = DisplayUtils.getScreenWidth(context);
        int defDisplayHeight = DisplayUtils.getScreenHeight(context);
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 217) + defDisplayWidth + HexDecryptUtils.decrypt(new byte[]{}, 218) + defDisplayHeight);
        DisplayUtils.isPortrait(context);
        DisplayUtils.hasNavigationBar(context);
        int navHeight = DisplayUtils.getNavigationBarHeight(context);
        // The navigation bar height is subtracted only while the bar is visible: a 2340 px screen
        // with a 130 px bar gives 2210, and with the bar hidden it stays 2340. bounds.width is not
        // touched here.
        if (!DisplayUtils.isNavigationBarHidden(context)) {
            this.manager.bounds.height = defDisplayHeight - navHeight;
        } else {
            this.manager.bounds.height = defDisplayHeight;
        }
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 254) + this.manager.bounds);
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 171));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1260, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // The screen size is updated before anything else, so the float and the expanded view are
        // placed against the new dimensions.
        MiFloatManager.updateScreenSize(manager, context);
        if (MiFloatManager.isFloatShowing(manager)) {
            // While the float is showing, pending 1000 and 1012 are dropped, 1002 is sent at once,
            // and the delayed 1003 and 1001 are cancelled so none of them acts on the old layout.
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            MiFloatManager.mFloatView.stopAnimation();
            // A float hidden at the left or right edge gets 1009 or 1010 to match its side; a
            // float in neither state gets neither message.
            if (MiFloatManager.mFloatView.isLeftHidden()) {
                MiFloatManager.getHandler(manager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isRightHidden()) {
                MiFloatManager.getHandler(manager).sendEmptyMessage(1010);
            }
            MiFloatManager.refreshFloatView(manager);
        }
        // The expanded layout is updated whenever it is attached, even when the float itself is
        // not showing.
        if (MiFloatManager.isExpandedAttached(manager)) {
            MiFloatManager.updateExpandedLayout(manager);
        }
    }

    @Override
    public void onSizeChanged(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 1262, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 135));
        // The height argument is only logged; the width set below comes from the content view or
        // the screen instead.
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 146) + height);
        int defDisplayWidth = DisplayUtils.getScreenWidth(context);
        int defDisplayHeight = DisplayUtils.getScreenHeight(context);
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 232) + defDisplayWidth + HexDecryptUtils.decrypt(new byte[]{}, 113) + defDisplayHeight);
        boolean isPortrait = DisplayUtils.isPortrait(context);
        boolean hasNavBar = DisplayUtils.hasNavigationBar(context);
        DisplayUtils.getStatusBarHeight(context);
        if (isPortrait || hasNavBar) {
            DisplayUtils.getNavigationBarHeight(context);
        }
        DisplayUtils.updateDisplayInfo(context);
        if (MiFloatManager.getContentView(this.manager) != null) {
            Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 125) + MiFloatManager.getContentView(this.manager).getMeasuredHeight());
            Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 58) + MiFloatManager.getContentView(this.manager).getMeasuredWidth());
        }

        int width = 0;
        if (MiFloatManager.getContentView(this.manager) != null) {
            width = MiFloatManager.getContentView(this.manager).getMeasuredWidth();
        }

        // 优先使用内容视图的测量宽度,否则使用屏幕宽度
        this.manager.bounds.width = width > 0 ? width : defDisplayWidth;
        Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 13) + this.manager.bounds);
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 133));
    }

}
