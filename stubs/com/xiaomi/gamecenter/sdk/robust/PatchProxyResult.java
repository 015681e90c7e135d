// Stand-in for the hot-patch framework's call result: whether a patch took the call, and what it returned.
// The code reads it under two sets of names (a/isSupported, b/result); both say the same.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public final boolean isSupported;
    public final boolean a;
    public final Object result;
    public final Object b;

    public PatchProxyResult(boolean isSupported, Object result) {
        this.isSupported = isSupported;
        this.a = isSupported;
        this.result = result;
        this.b = result;
    }
}
