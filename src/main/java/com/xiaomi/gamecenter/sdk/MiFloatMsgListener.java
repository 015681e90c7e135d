/*
 * Receives message callbacks and applies them to the floating window, its menu and the marquee
 * through their singleton managers. A private paused flag is set by onPause and cleared by
 * onResume. While it is set, new marquee messages are dropped, but point visibility and menu
 * updates still apply. Toast requests are posted to MainHandler as a ShowToastTask, which reads
 * this listener's context. Exceptions in the message and lifecycle paths are logged, not rethrown.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgCallback;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ContextCheckUtils;

public class MiFloatMsgListener implements MiMsgCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform owner;
    public final Context context;
    /**
     * Starts false; only onPause sets it and only onResume clears it, and onMessage reads it to
     * decide whether to show a marquee.
     */
    private boolean paused;

    public MiFloatMsgListener(MiCommplatform pOwner, Context pContext) {
        owner = pOwner;
        context = pContext;
        paused = false;
    }

    @Override
    public void onShowToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 65));
        // Posting means the toast is shown on the handler's thread, whatever thread this callback
        // arrives on.
        MiCommplatform.MainHandler.post(new ShowToastTask(this));
    }

    @Override
    public void onMessage(MiMsgEntity pMiMsgEntity) {
        if (PatchProxy.proxy(new Object[]{pMiMsgEntity}, this, changeQuickRedirect, false, 184, new Class[]{MiMsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 110) + pMiMsgEntity);
        // A null entity is logged above and then ignored, so no UI state changes.
        if (pMiMsgEntity == null) {
            return;
        }
        try {
            // With a marquee present and paused false, the current marquee is cleared, then the
            // new one shown. While paused the marquee is dropped, not kept for later.
            if (pMiMsgEntity.getMarqueeMsg() != null && !paused) {
                MiMsgManager.getInstance().clearMarquee();
                MiMsgManager.getInstance().showMarquee(pMiMsgEntity.getMarqueeMsg());
            }
            // Point visibility follows the entity's flag on every non-null message, even while
            // paused.
            if (pMiMsgEntity.isMifloatPoint()) {
                MiFloatManager.getInstance().showPoint();
            } else {
                MiFloatManager.getInstance().hidePoint();
            }
            // The menu is updated with each non-null entity regardless of the pause state.
            FloatMenuManager.getInstance().update(pMiMsgEntity);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 244) + Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 159));
        try {
            // The flag is cleared before showFloat, so even if showFloat throws, later marquee
            // messages are accepted again.
            paused = false;
            MiFloatManager.getInstance().showFloat();
            ContextCheckUtils.check(MiCommplatform.sApplication);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 112));
        try {
            // The flag is set first, so marquees stay blocked even if stopping messages or hiding
            // the float throws.
            paused = true;
            MiFloatManager.getInstance().stopMessages();
            MiFloatManager.getInstance().hideFloat();
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }
}
