/*
 * Keeps the SDK's floating window, message overlay and foreground-activity record in step with
 * whichever activity the host app is showing. Resume attaches these to the new activity and may
 * redirect to ForceInterceptActivity while a crash notice of type 1 is pending. Pause dismisses
 * the timeout dialog, pauses SDKConnection and hides the float. When every activity is destroyed,
 * the float, menu and messages are torn down. Each callback first offers the call to PatchProxy
 * and runs its own body only when no patch reports itself as supported.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;

import java.lang.ref.WeakReference;

public class AppLifecycleListener implements ActivityWatcher {
    public final MiCommplatform commPlatform;
    /**
     * Static redirect handed to every PatchProxy.proxy call in this class; nothing here assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppLifecycleListener(MiCommplatform miCommplatform) {
        this.commPlatform = miCommplatform;
    }

    @Override // com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher
    public void onActivityResumed(Activity activity) {
        // The number and class array identify this method to PatchProxy; if result.isSupported, a
        // patch already handled the resume and nothing below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 197, new Class[]{Activity.class},
                Void.TYPE);
        if (!result.isSupported) {
            MiFloatManager.getInstance().showFloat(activity);
            MiMsgManager.getInstance().attachActivity(activity);
            // The WeakReference lets the activity be garbage-collected after it is destroyed, even
            // though this static field still refers to it.
            MiCommplatform.foregroundActivity = new WeakReference<>(activity);
            // Activities whose local class name equals the decrypted constant skip the
            // crash-notice check. Every other resumed activity is redirected while a type 1 notice
            // is pending, because crashNotice is not cleared here.
            if (!activity.getLocalClassName().equals(
                    HexDecryptUtils.decrypt(new byte[]{}, 188))) {
                if (MiCommplatform.crashNotice != null &&
                        MiCommplatform.crashNotice.getType() == 1) {
                    MiCommplatform.access$200(
                            activity, ForceInterceptActivity.class,
                            MiCommplatform.crashNotice);
                }
            }
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher
    public void onActivityPaused(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 198,
                new Class[]{Activity.class}, Void.TYPE);
        if (!result.isSupported) {
            // Pausing undoes only part of what resume set up: the message manager's attachment and
            // foregroundActivity are left alone until the next resume replaces them.
            AntiDialogManager.getInstance().dismissTimeoutDialog();
            SDKConnection.getInstance().pause();
            MiFloatManager.getInstance().hideFloat();
        }
    }

    /**
     * App-wide foreground and background changes are not handled; the per-activity callbacks do
     * the work.
     */
    @Override // com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher
    public void onAppForeground(String str) {
    }

    @Override // com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher
    public void onAppBackground(String str) {
    }

    @Override // com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher
    public void onAllActivitiesDestroyed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 199, new Class[0], Void.TYPE);
        if (!result.isSupported) {
            // The top activity is set to null so nothing keeps pointing at a destroyed activity;
            // SdkServiceClient.getForeGroundActivity returns null whenever getTopActivity does.
            MiAntiSDK.setTopActivity(null);
            SDKMessageManager.getInstance().clear();
            MiFloatManager.getInstance().destroy();
            FloatMenuManager.getInstance().dismiss();
        }
    }
}
