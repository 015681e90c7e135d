/*
 * Relays soft keyboard show and hide events, with their int argument, from
 * AndroidBug54971Workaround to the keyboard listener the float view holds, logging each event
 * first. When the float view has no listener, the event is logged and dropped. Each method runs
 * only when no patch takes it over for id 1303 or 1304.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

public class SoftKeyboardListener implements AndroidBug54971Workaround.KeyboardListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public SoftKeyboardListener(MiFloatView miFloatView) {
        this.floatView = miFloatView;
    }

    @Override
    public void onSoftKeyboardShow(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1303, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            Logger.d(MiFloatView.logTag(), HexDecryptUtils.decrypt(new byte[]{}, 18) + i);
            // The getter is called twice, so the listener must stay set between the check and the
            // call.
            if (MiFloatView.getKeyboardListener(this.floatView) != null) {
                MiFloatView.getKeyboardListener(this.floatView).onSoftKeyboardShow(i);
            }
        }
    }

    @Override
    public void onSoftKeyboardHide(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1304, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            Logger.d(MiFloatView.logTag(), Base64DecryptUtils.decrypt(new byte[]{}, 97) + i);
            // Hide follows the same path as show: it is logged, then passed on only when a
            // listener is present.
            if (MiFloatView.getKeyboardListener(this.floatView) != null) {
                MiFloatView.getKeyboardListener(this.floatView).onSoftKeyboardHide(i);
            }
        }
    }
}
