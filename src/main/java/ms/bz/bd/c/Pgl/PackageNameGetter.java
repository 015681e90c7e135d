/*
 * Handler that returns the host app's package name, or an empty string when ContextHolder holds no
 * context.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class PackageNameGetter extends Handlers.Handler {

    @Override
    public Object execute(int flag, long args, String paramString, Object paramObject) throws Throwable {
        String packName = "";
        Context ctx = ContextHolder.getInstance().getContext();
        if (ctx != null) {
            packName = ctx.getPackageName();
        }
        return packName;
    }
}
