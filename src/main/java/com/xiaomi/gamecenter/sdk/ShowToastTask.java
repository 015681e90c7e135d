/*
 * Shows a toast with a string resource through UiUtils, using the context of the
 * MiFloatMsgListener that posted it; exceptions from lookup or display are logged.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class ShowToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatMsgListener owner;

    public ShowToastTask(MiFloatMsgListener pOwner) {
        owner = pOwner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The context is read from the owner when the task runs, not when it is created.
            Context context = owner.context;
            UiUtils.showToast(context, ResourceUtils.getString(context, Base64DecryptUtils.decrypt(new byte[]{}, 59)), 1);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }
}
