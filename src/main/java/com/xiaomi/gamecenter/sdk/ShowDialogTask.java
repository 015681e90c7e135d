/*
 * Builds and shows an alert dialog on the given activity, with a decoded title, message and a
 * single positive button wired to DialogClickListener. As it creates a dialog, run must execute on
 * a thread with a Looper, normally the activity's UI thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ShowDialogTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform platform;
    public final Activity activity;

    public ShowDialogTask(MiCommplatform platform, Activity activity) {
        this.platform = platform;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Index 216 with a Void result, so a registered replacement can suppress the dialog
        // entirely.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 216, new Class[0], Void.TYPE).a) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 246));
        builder.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 134));
        // The listener gets this task so its click can reach the same activity.
        builder.setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 97), new DialogClickListener(this));
        builder.create().show();
    }
}
