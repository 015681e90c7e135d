/*
 * Handler that returns the host app's versionName, or an empty string if the lookup throws; a
 * package that declares no versionName yields null.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class VersionNameGetter extends Handlers.Handler {

    @Override
    public Object execute(int flag, long args, String paramString, Object paramObject) throws Throwable {
        Context ctx = ContextHolder.getInstance().getContext();
        String versionName = "";
        try {
            versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Throwable ignore) {
        }
        return versionName;
    }
}
