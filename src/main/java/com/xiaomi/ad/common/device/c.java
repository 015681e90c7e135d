/*
 * Reports whether two lookups yield values and supplies a device identifier string. a() passes two
 * strings from Base64DecryptUtils.decrypt through l.a and checks the results. a(Context) returns
 * the value cached by the d singleton. Both methods first call PatchProxy.proxy and return its
 * result whenever isSupported is set.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.ad.common.util.l;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class c extends a {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String a = null;
    private static final String b = null;

    public static boolean a() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The ternary returns true only when both l.a results are non-empty; one empty result
        // makes it false.
        return (TextUtils.isEmpty(l.a(Base64DecryptUtils.decrypt(new byte[]{}, 56))) || TextUtils.isEmpty(l.a(Base64DecryptUtils.decrypt(new byte[]{}, 102)))) ? false : true;
    }

    @Override
    public String a(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3, new Class[]{Context.class}, String.class);
        // d reads its identifier once, when it is constructed. Later calls return that same cached
        // string, whatever context they pass.
        return proxy.isSupported ? (String) proxy.result : d.a(context).a();
    }
}
