/*
 * Shows the shared floating view at a given position inside the manager's container. A run
 * detaches the view, cancels three kinds of pending handler messages and resets the view to
 * visible with no animation. It then tracks page-view events, attaches and places the view, tells
 * the manager it is shown, sets the showing flag and reports the show. The view and the handler
 * belong to MiFloatManager; this task holds only the manager and the target position.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

/**
 * 显示悬浮球任务
 */
public class ShowFloatTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;
    /**
     * The target coordinates are read through getX and getY when the view is placed, and the
     * position is printed in the debug log.
     */
    public final MiFloatPosition position;

    public ShowFloatTask(MiFloatManager manager, MiFloatPosition position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void run() {
        if(PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0],
                Void.TYPE).a) {
            return;
        }
        FloatViewUtils.removeFromParent(MiFloatManager.mFloatView);
        // After these three removeMessages calls, no message with what-code 1003, 1001 or 1012
        // already queued on the manager's handler is delivered after this show starts.
        MiFloatManager.getHandler(manager).removeMessages(1003);
        MiFloatManager.getHandler(manager).removeMessages(1001);
        MiFloatManager.getHandler(manager).removeMessages(
                1012);
        MiFloatManager.mFloatView.prepareForShow();
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        // clearAnimation drops any animation still set on the view, so it appears in its plain
        // state.
        MiFloatManager.mFloatView.clearAnimation();
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 11))
                .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 172))
                .curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 137))
                .build());
        if (MiFloatManager.getFloatContainer(manager).getContext() instanceof NativeActivity) {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 223))
                    .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 107))
                    .curpageEventId(
                            Base64DecryptUtils.decrypt(new byte[]{}, 20))
                    .build());
        }
        MiFloatManager.getFloatContainer(manager).addView(MiFloatManager.mFloatView);
        // The coordinates are applied after addView, once the view is inside the container.
        MiFloatManager.mFloatView.setPosition(position.getX(), position.getY());
        MiFloatManager.onFloatViewShown(manager);
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 142) + position);
        // The flag turns true only after the view is attached and placed and onFloatViewShown has
        // run.
        MiFloatManager.setFloatShowing(manager, true);
        MiFloatDataReport.reportFloatShow();
    }
}
