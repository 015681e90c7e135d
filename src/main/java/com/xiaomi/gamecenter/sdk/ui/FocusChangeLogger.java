/*
 * Focus listener for a MiVerifyActivity. Each time a view gains focus, it writes an error-level
 * log line made of a decrypted prefix and the view's toString; losing focus logs nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FocusChangeLogger implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiVerifyActivity activity;

    public FocusChangeLogger(MiVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // If PatchProxy.a returns a result whose a flag is set, the body is skipped. hasFocus is
        // handed to it as a Byte, 1 for true and 0 for false.
        if (PatchProxy.a(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1043, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).a) {
            return;
        }
        if (hasFocus) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 56) + view);
        }
    }
}
