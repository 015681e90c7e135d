/*
 * Lazily created singleton that caches one identifier string, produced by a reflective call made
 * once during construction. The constructor loads a class by a name from
 * Base64DecryptUtils.decrypt and instantiates it. It then looks up a public method on that class
 * taking a Context, invokes it, and stores the String result, which a() returns. Each reflective
 * failure is swallowed and leaves its field null. a(Context, Method) then falls back to one of two
 * strings from the decrypt helpers. Every method first calls PatchProxy.proxy and returns its
 * result when isSupported is set.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.i;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class d {
    private static final String a = null;
    private static volatile d b;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String f = null;
    private static final String g = null;
    private static final String h = null;
    private i i;
    private Class<?> d;
    private Object c;
    private Method e;
    private String j;

    /**
     * Double-checked locking; b is volatile, so a thread that sees a non-null b also sees its
     * constructed fields. Only the first caller's context is used; later contexts are ignored.
     */
    public static d a(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4, new Class[]{Context.class}, d.class);
        if (proxy.isSupported) {
            return (d) proxy.result;
        }
        if (b == null) {
            synchronized (d.class) {
                if (b == null) {
                    b = new d(context);
                }
            }
        }
        return b;
    }

    private d(Context context) {
        // Load the id provider reflectively; it may be absent
        try {
            // If the class is missing or cannot be instantiated, d or c stays null, and
            // construction continues to the fallback paths.
            this.d = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 216));
            this.c = this.d.newInstance();
        } catch (Exception e) {
        }
        // With d null, getMethod throws NullPointerException inside a(Class, String, Class...),
        // which catches it. So e becomes null instead of construction failing.
        this.e = a(this.d, HexDecryptUtils.decrypt(new byte[]{}, 33), Context.class);
        // This must run after c and e are assigned, because b(context) reads both through
        // a(context, e).
        this.j = b(context);
    }

    public String a() {
        return this.j;
    }

    private String b(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return a(context, this.e);
    }

    private i c(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8, new Class[]{Context.class}, i.class);
        if (proxy.isSupported) {
            return (i) proxy.result;
        }
        // The helper is built on first use and reused afterwards. The application context keeps it
        // from holding a shorter-lived context.
        if (this.i == null) {
            this.i = new i(context.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 61));
        }
        return this.i;
    }

    /**
     * Returns null, never throwing, when the lookup fails, including when cls is null. getMethod
     * finds only public methods.
     */
    private Method a(Class<?> cls, String str, Class<?>... clsArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls, str, clsArr}, this, changeQuickRedirect, false, 5, new Class[]{Class.class, String.class, Class[].class}, Method.class);
        if (proxy.isSupported) {
            return (Method) proxy.result;
        }
        Method method = null;
        try {
            method = cls.getMethod(str, clsArr);
        } catch (Exception e) {
        }
        return method;
    }

    private String a(Context context, Method method) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, method}, this, changeQuickRedirect, false, 7, new Class[]{Context.class, Method.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // There are two fallbacks. The string at the end applies when the instance or method is
        // missing. The string just below applies when the call throws or returns something other
        // than a String, null included.
        Object instance = this.c;
        if (instance != null && method != null) {
            try {
                Object invoke = method.invoke(instance, context);
                if (invoke instanceof String) {
                    return (String) invoke;
                }
            } catch (Exception e) {
                MLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 170), e);
            }
            // Reached after a caught exception and also after a non-String result.
            return HexDecryptUtils.decrypt(new byte[]{}, 28);
        }
        // Reached when class loading, instantiation or the method lookup failed during
        // construction.
        return Base64DecryptUtils.decrypt(new byte[]{}, 149);
    }
}
