/*
 * Builds and shows a modal dialog inside the manager's container. The dialog layout is inflated
 * once and cached on the manager, then a full-screen overlay view and the dialog are stacked into
 * the container. The check box, cancel and confirm controls are wired, the dialog's image
 * animation is started, and two pending handler messages are cleared. The overlay is handed to the
 * cancel and confirm listeners, and the confirm listener also gets the check box, so those
 * listeners can act on them later.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class InitViewsTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public InitViewsTask(MiFloatManager miFloatManager) {
        this.manager = miFloatManager;
    }

    @Override
    public void run() {
        // The body runs only when no patch registered in changeQuickRedirect handles method id
        // 1243.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], Void.TYPE).isSupported) {
            // Inflate the dialog layout only once and reuse it afterwards
            if (MiFloatManager.getDialogView(this.manager) == null) {
                MiFloatManager miFloatManager = this.manager;
                MiFloatManager.setDialogView(miFloatManager, LayoutInflater.from(MiFloatManager.getContext(miFloatManager)).inflate(ResourceUtils.getLayoutId(MiFloatManager.getContext(this.manager), Base64DecryptUtils.decrypt(new byte[]{}, 32)), null));
            }
            // The cached dialog may still sit in a parent from an earlier run; detaching it first
            // avoids adding a view that already has a parent, which ViewGroup.addView rejects with
            // an exception.
            FloatViewUtils.detachFromParent(MiFloatManager.getDialogView(this.manager));
            // Full-screen overlay placed behind the dialog
            View view = new View(MiFloatManager.getContext(this.manager));
            // -1 is MATCH_PARENT for both sizes, so the overlay covers the whole container.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            view.setBackgroundResource(ResourceUtils.getColorId(MiFloatManager.getContext(this.manager), HexDecryptUtils.decrypt(new byte[]{}, 193)));
            view.setOnTouchListener(new OverlayTouchListener(this));
            // Order matters: the overlay is added before the dialog, so the dialog is drawn above
            // it and the overlay gets touches outside the dialog.
            MiFloatManager.getContainer(this.manager).addView(view);
            MiFloatManager.getContainer(this.manager).addView(MiFloatManager.getDialogView(this.manager));
            final CheckBox checkBox = (CheckBox) MiFloatManager.getDialogView(this.manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), HexDecryptUtils.decrypt(new byte[]{}, 247)));
            // The box is reset to unchecked on every run, even when the cached dialog kept an
            // earlier checked state.
            checkBox.setChecked(false);
            checkBox.setOnClickListener(new CheckBoxClickListener(this));
            MiFloatManager.getDialogView(this.manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), Base64DecryptUtils.decrypt(new byte[]{}, 238))).setOnClickListener(new CancelClickListener(this, view));
            MiFloatManager.getDialogView(this.manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), HexDecryptUtils.decrypt(new byte[]{}, 92))).setOnClickListener(new ConfirmClickListener(this, view, checkBox));
            ImageView imageView = (ImageView) MiFloatManager.getDialogView(this.manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), Base64DecryptUtils.decrypt(new byte[]{}, 230)));
            // The drawable set here is cast to AnimationDrawable and started next, so the resource
            // must be an animation list or the cast throws ClassCastException.
            imageView.setImageResource(ResourceUtils.getDrawableId(MiFloatManager.getContext(this.manager), Base64DecryptUtils.decrypt(new byte[]{}, 14)));
            ((AnimationDrawable) imageView.getDrawable()).start();
            // Drops any queued handler messages with what 1000 and 1012, so they are not delivered
            // after the dialog is set up.
            MiFloatManager.getHandler(this.manager).removeMessages(1000);
            MiFloatManager.getHandler(this.manager).removeMessages(1012);
        }
    }
}
