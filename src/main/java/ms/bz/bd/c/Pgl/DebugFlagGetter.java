/*
 * Handler that reports whether the host app is debuggable by testing FLAG_DEBUGGABLE in its
 * ApplicationInfo flags. A missing context or ApplicationInfo, or any exception, yields
 * Boolean.FALSE, so the result is never null.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class DebugFlagGetter extends Handlers.Handler {

    @Override
    public Object execute(int flag, long args, String paramString, Object paramObject) throws Throwable {
        Boolean debug = Boolean.FALSE;
        try {
            Context ctx = ContextHolder.getInstance().getContext();
            if (ctx != null) {
                debug = ctx.getApplicationInfo() != null && (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
        } catch (Throwable ignore) {
            debug = Boolean.FALSE;
        }
        return debug;
    }
}
