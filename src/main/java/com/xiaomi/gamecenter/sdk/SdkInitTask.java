/*
 * Sends the SDK init request for the given app info and acts on the returned code. On 200 it
 * applies the init result and updates float user info. For apps that HyUtils.isHyApp accepts, it
 * also calls MiCommplatform.access$400. A crash notice with status 1 is stored on the platform and
 * passed to MiCommplatform.access$500 with the foreground activity, if that is still alive. On
 * 1549 it posts an InitFailToastTask to the main handler; other codes only produce the log line.
 * Exceptions are logged.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ReqSdkInit;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUserInfoHolder;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SdkInitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;
    public final MiAppInfo appInfo;
    /**
     * Used for the init request and read by InitFailToastTask to show its toast.
     */
    public final Context context;

    public SdkInitTask(MiCommplatform pPlatform, MiAppInfo pAppInfo, Context pContext) {
        this.platform = pPlatform;
        this.appInfo = pAppInfo;
        this.context = pContext;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            MiAppEntry entry = new MiAppEntry(appInfo);
            // request() is called directly in run(), so it executes on whatever thread runs this
            // task.
            JSONObject jsonObject = new ReqSdkInit(context, entry).request();
            SdkInitResult sdkInitResult = new SdkInitResult(jsonObject);
            Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 183) + jsonObject.toString());
            if (sdkInitResult.getCode() == 200) {
                AsyncInitUtils.handleInitResult(jsonObject, appInfo);
                FloatUserInfoHolder.getInstance().update(jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 116)));
                if (HyUtils.isHyApp(MiCommplatform.sApplication)) {
                    MiCommplatform.access$400(platform);
                }
                SdkInitResult.CrashNotice crashNotice = sdkInitResult.getCrashNotice();
                // Status 1 is the only status handled; a null notice or any other status skips
                // storing it and showing it.
                if (crashNotice != null && crashNotice.getStatus() == 1) {
                    Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 251));
                    // Stored statically before the activity check, so the notice is kept even when
                    // no foreground activity is available right now.
                    MiCommplatform.crashNotice = crashNotice;
                    DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(4160).build());
                    Logger.i(Base64DecryptUtils.decrypt(new byte[]{}, 166) + MiCommplatform.foregroundActivity);
                    WeakReference<Activity> foregroundActivity = MiCommplatform.foregroundActivity;
                    // The weak reference may itself be null or may have been cleared; either case
                    // skips the call, so a collected activity is never used.
                    if (foregroundActivity != null && foregroundActivity.get() != null) {
                        MiCommplatform.access$500(MiCommplatform.foregroundActivity.get(), crashNotice);
                    }
                }
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 77));
            } else if (sdkInitResult.getCode() == 1549) {
                Handler handler = MiCommplatform.MainHandler;
                // When MainHandler is null the failure toast is skipped silently.
                if (handler != null) {
                    handler.post(new InitFailToastTask(this));
                }
            }
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 58) + Logger.getStackTraceString(e));
        }
    }
}
