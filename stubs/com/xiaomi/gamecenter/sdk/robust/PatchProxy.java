// Stand-in for the hot-patch framework's dispatcher. No patch is installed here, so every call answers
// "not supported" and the calling method runs its own body.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {
    private static final PatchProxyResult NO_PATCH = new PatchProxyResult(false, null);

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
            int methodNumber, Class[] paramTypes, Class returnType) {
        return NO_PATCH;
    }

    public static PatchProxyResult a(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
            int methodNumber, Class[] paramTypes, Class returnType) {
        return proxy(args, target, redirect, isStatic, methodNumber, paramTypes, returnType);
    }
}
