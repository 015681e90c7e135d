/*
 * Builds and shows a modal dialog whose whole content is an inflated layout holding two buttons.
 * It runs as a Runnable, so a caller can post it to the thread that owns the activity. Before the
 * dialog is built, the platform's touch flag is cleared. Click handling goes to two listener
 * objects that receive this task, so they can reach its owner and activity.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class ConfirmDialogTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform owner;
    public final Activity activity;

    public ConfirmDialogTask(MiCommplatform owner, Activity pActivity) {
        this.owner = owner;
        activity = pActivity;
    }

    @Override
    public void run() {
        // When PatchProxy reports the call as supported, the body is skipped and no dialog is
        // shown.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared through MiCommplatform.getInstance(), not through the owner field.
        MiCommplatform.getInstance().setTouch(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, HexDecryptUtils.decrypt(new byte[]{}, 130)), null);
        Button firstButton = (Button) view.findViewById(ResourceUtils.getId(activity, Base64DecryptUtils.decrypt(new byte[]{}, 101)));
        Button secondButton = (Button) view.findViewById(ResourceUtils.getId(activity, Base64DecryptUtils.decrypt(new byte[]{}, 106)));
        AlertDialog dialog = builder.create();
        dialog.show();
        // The inflated view replaces the window content after show(), so the builder's default
        // dialog content is not used.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Neither the back key nor a tap outside dismisses the dialog; the two button listeners
        // attached below are the only handlers set here.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        secondButton.setOnClickListener(new SecondButtonClickListener(this));
        firstButton.setOnClickListener(new FirstButtonClickListener(this));
    }
}
