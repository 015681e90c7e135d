/*
 * Handler that returns the host app's versionCode from PackageManager as a string. It returns "-1"
 * when the context is null or the lookup throws.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class VersionCodeGetter extends Handlers.Handler {

    @Override
    public Object execute(int flag, long args, String paramString, Object paramObject) throws Throwable {
        Context ctx = ContextHolder.getInstance().getContext();
        int versionCode = -1;
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Throwable ignore) {
        }
        Dispatcher.lookup(16777217, 0, 0, "", new byte[]{});

        return String.valueOf(versionCode);
    }
}
