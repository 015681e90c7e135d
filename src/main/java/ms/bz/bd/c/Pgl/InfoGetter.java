/*
 * Handler that returns whatever ChannelInfo.get produces for the context held by ContextHolder.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class InfoGetter extends Handlers.Handler {

    @Override
    public Object execute(int flag, long args, String paramString, Object paramObject) throws Throwable {
        Context ctx = ContextHolder.getInstance().getContext();
        return ChannelInfo.get(ctx);
    }
}
