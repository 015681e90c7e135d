/*
 * Shows one short toast with a fixed message on the given activity. As a Runnable it can be posted
 * to a thread with a Looper, such as the main thread, which Toast requires.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ToastRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Activity activity;

    public ToastRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 313, new Class[0], Void.TYPE).a) {
            return;
        }
        Toast.makeText(activity, HexDecryptUtils.decrypt(new byte[]{}, 102), Toast.LENGTH_SHORT).show();
    }
}
