/*
 * Implements ServiceClient.Client so the service connection can query and drive the host app. It
 * supplies a version code from DeviceInfo and the current foreground activity, closes all
 * activities tracked by SDKActivityLifeCycleManager, and passes actions on to ContextCheckUtils.
 * Each method yields to PatchProxy first, and the methods that return a value hand back
 * result.result when a patch supports the call.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.SDKActivityLifeCycleManager;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ContextCheckUtils;

public class SdkServiceClient implements ServiceClient.Client {
    public final MiCommplatform commPlatform;
    public static ChangeQuickRedirect changeQuickRedirect;

    public SdkServiceClient(MiCommplatform miCommplatform) {
        this.commPlatform = miCommplatform;
    }

    @Override // com.xiaomi.gamecenter.sdk.ServiceClient.Client
    public long getServiceVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 200, new Class[0], Long.TYPE);
        if (!result.isSupported) {
            // Without a patch, the value comes from DeviceInfo for the application context, not
            // for any particular activity.
            return DeviceInfo.getTargetVersionCode(
                    MiCommplatform.getApplicationContext());
        }
        // A patched result must be a Long, because it is cast and unboxed here.
        return ((Long) result.result).longValue();
    }

    @Override // com.xiaomi.gamecenter.sdk.ServiceClient.Client
    public Activity getForeGroundActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 201, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        // MiAntiSDK's top activity is the candidate; when it is null, for example after
        // AppLifecycleListener clears it, null is returned.
        Activity activity = MiAntiSDK.getTopActivity();
        if (activity == null) {
            return null;
        }
        // Activity.isDestroyed exists only from API 17, so on older devices only isFinishing is
        // checked.
        boolean destroyed = Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
        if (activity == null || activity.isFinishing() || destroyed) {
            // A finishing or destroyed top activity falls back to MiCommplatform.sLoginActivity
            // instead of returning an activity that is going away.
            return MiCommplatform.sLoginActivity;
        }
        return activity;
    }

    @Override // com.xiaomi.gamecenter.sdk.ServiceClient.Client
    public void finishAllActivities() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 202, new Class[0], Void.TYPE);
        if (!result.isSupported) {
            // Closing the activities is delegated entirely to the SDKActivityLifeCycleManager
            // singleton.
            SDKActivityLifeCycleManager.getInstance().finishAllActivities();
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.ServiceClient.Client
    public void action(Context context, String str, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, str, str2}, this,
                changeQuickRedirect, false, 203, new Class[]{Context.class, String.class,
                        String.class},
                Void.TYPE);
        if (!result.isSupported) {
            // Both strings are passed through unchanged; ContextCheckUtils.handleAction decides
            // what they mean for the given context.
            ContextCheckUtils.handleAction(context, str, str2);
        }
    }
}
