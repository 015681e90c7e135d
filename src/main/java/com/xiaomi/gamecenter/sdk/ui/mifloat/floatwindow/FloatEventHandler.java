/*
 * Reacts to user interaction with the float by driving the shared MiFloatManager: it shows the
 * float, saves its position, brings it back from a screen edge, toggles the expanded view on tap,
 * handles a disable request and arms a delayed hide. Timing is done through numbered messages on
 * the manager's handler. Several methods cancel pending messages before changing state, so an
 * older delayed message cannot undo the change. Only show calls prepareFloatView; the other
 * methods use the static mFloatView as it stands.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPrefUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

/**
 * 悬浮窗事件处理器
 * 职责: 处理悬浮窗用户交互事件,包括显示、隐藏、禁用等
 */
public class FloatEventHandler implements FloatEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;

    public FloatEventHandler(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 显示悬浮窗
        if (MiFloatManager.getExpandedView(manager) != null && MiFloatManager.getExpandedView(manager).isShown()) {
            manager.hideExpandedView();
        }
        MiFloatManager.prepareFloatView(manager);
        MiFloatManager.refreshFloatView(manager);
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);

        // 清除隐藏任务
        MiFloatManager.getHandler(manager).removeMessages(1003);
        MiFloatManager.getHandler(manager).removeMessages(1001);

        MiFloatManager.mFloatView.stopAnimation();
    }

    @Override
    public void setPosition(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x),new Integer(y)}, this,
                changeQuickRedirect, false, 1257, new Class[]{int.class,int.class}, Void.TYPE).isSupported) {
            return;
        }
        // 保存悬浮窗位置
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 247) + x+ HexDecryptUtils.decrypt(new byte[]{}, 216) + y);
        // The position is saved through FloatPrefUtils each time it changes; x and y are stored as
        // received, with no clamping to the screen.
        MiFloatPosition position = new MiFloatPosition();
        position.setX(x);
        position.setY(y);
        FloatPrefUtils.savePosition(MiFloatManager.getContext(manager), position);
    }

    @Override
    public void expandFromEdge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 从边缘展开隐藏的悬浮窗
        MiFloatManager.getHandler(manager).removeMessages(1001);
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.showFromLeft();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.showFromRight();
        }
    }

    @Override
    public void onFloatTap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.resetFloatState(manager);
        // A tap in any status other than NORMAL or DISABLE, such as LEFT_HIDE, cancels 1002 and
        // sends 1011 at once instead of toggling the expanded view.
        if (MiFloatManager.mFloatView.status != MiFloatView.STATUS.NORMAL && MiFloatManager.mFloatView.status != MiFloatView.STATUS.DISABLE) {
            MiFloatManager.getHandler(manager).removeMessages(1002);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1011);
        } else {
            // 正常点击悬浮窗: 切换展开视图
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            // A non-null expanded view that is not shown counts as closed, so the tap shows it.
            if (MiFloatManager.getExpandedView(manager) != null && MiFloatManager.getExpandedView(manager).isShown()) {
                manager.hideExpandedView();
            } else {
                MiFloatManager.showExpandedView(manager);
            }
        }
    }

    @Override
    public void onDisable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 115));
        MiFloatManager.refreshFloatView(manager);
        MiFloatManager.resetFloatState(manager);
        // Beyond refresh and reset, nothing happens unless shouldHideFloat holds. In that case
        // hideFloatView runs if hiding is allowed; otherwise the float stays up but is
        // unclickable, disabled and in NOTHING_CAN_DO status.
        if (MiFloatManager.shouldHideFloat(manager)) {
            if (FloatPrefUtils.canHideFloat(MiFloatManager.getContext(manager))) {
                MiFloatManager.hideFloatView(manager);
            } else {
                MiFloatManager.mFloatView.setClickable(false);
                MiFloatManager.mFloatView.setEnabled(false);
                MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
                MiFloatManager.showDisabledState(manager);
            }
        }
    }

    @Override
    public void scheduleHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 调度隐藏任务
        if (MiFloatManager.getExpandedView(manager) == null || !MiFloatManager.getExpandedView(manager).isShown()) {
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1003, 3000);
        }
    }

}
