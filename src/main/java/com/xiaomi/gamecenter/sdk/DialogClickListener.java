/*
 * Handles the positive button of the dialog built by ShowDialogTask: it opens a target through
 * ContextCheckUtils on that task's activity, then dismisses the dialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.DialogInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ContextCheckUtils;

public class DialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held only to reach the activity the dialog was shown on.
     */
    public final ShowDialogTask parentTask;

    public DialogClickListener(ShowDialogTask task) {
        parentTask = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ChangeQuickRedirect changeQuickRedirect = DialogClickListener.changeQuickRedirect;
        if (PatchProxy.a(new Object[]{dialogInterface, new Integer(i)}, this,
                changeQuickRedirect, false, 217, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        // The open call receives a decoded target string and an empty extra argument; the dialog
        // is dismissed only after it returns.
        ContextCheckUtils.open(this.parentTask.activity, Base64DecryptUtils.decrypt(new byte[]{}, 52), "");
        dialogInterface.dismiss();
    }
}
