/*
 * Holds a rectangle as four public ints that other classes fill and read directly;
 * ReattachFloatViewTask sizes the float layout from width and height, and ShowFloatViewTask uses
 * them as the screen size when it places the menu.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class Bounds {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int height;
    public int left;
    public int top;
    public int width;

    @Override
    public String toString() {
        // When a patch registered in changeQuickRedirect supports method id 1200, its string is
        // returned and the local formatting below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Joins width, height, left and top, in that order, between text pieces from the decrypt
        // helpers, and closes with a brace.
        return HexDecryptUtils.decrypt(new byte[]{}, 180) + this.width + Base64DecryptUtils.decrypt(new byte[]{}, 49) + this.height + HexDecryptUtils.decrypt(new byte[]{}, 210) + this.left + HexDecryptUtils.decrypt(new byte[]{}, 63) + this.top + "}";
    }
}
