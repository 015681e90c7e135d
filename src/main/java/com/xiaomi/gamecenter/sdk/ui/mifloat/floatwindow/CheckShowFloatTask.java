/*
 * Re-attaches the shared floating view to the manager's container, but only when FloatCheckUtils
 * allows it for the container's context. If allowed, the view is detached from any current parent,
 * page-view events are tracked, with one extra when the context is a NativeActivity, and the view
 * is added to the container. If refused, only a different page-view event is tracked and the view
 * stays where it is. Unlike ShowFloatTask, this task sets neither the position nor the showing
 * state.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatCheckUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/**
 * 检测显示显示悬浮窗
 */
public class CheckShowFloatTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The container is looked up through MiFloatManager.getFloatContainer on each use rather than
     * cached in this task.
     */
    public final MiFloatManager manager;

    public CheckShowFloatTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // A true flag on the PatchProxy result skips the whole body, so this check must stay
        // first.
        if(PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0],
                Void.TYPE).a) {
            return;
        }
        if (FloatCheckUtils.canShowFloat(MiFloatManager.getFloatContainer(manager).getContext())) {
            // An Android View can have only one parent, so detaching it here keeps the addView
            // below from throwing when the view is still attached elsewhere.
            FloatViewUtils.removeFromParent(MiFloatManager.mFloatView);
            if (MiFloatManager.getFloatContainer(manager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                        .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 230))
                        .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 153))
                        .curpageEventId(
                                Base64DecryptUtils.decrypt(new byte[]{}, 188))
                        .build());
            }
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 182))
                    .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 226))
                    .curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 102))
                    .build());
            MiFloatManager.getFloatContainer(manager).addView(MiFloatManager.mFloatView);
        } else {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 112))
                    .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 126))
                    .curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 121))
                    .build());
        }
    }
}
