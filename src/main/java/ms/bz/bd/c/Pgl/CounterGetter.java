/*
 * Handler that returns the CounterHolder singleton's count as a decimal string. The count is read
 * while synchronized on the holder, and "-1" is returned if reading it throws.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

public final class CounterGetter extends Handlers.Handler {

    @Override
    public Object execute(int flag, long args, String paramString, Object paramObject) throws Throwable {
        Context ctx = ContextHolder.getInstance().getContext();
        CounterHolder counter = CounterHolder.getInstance(ctx);
        int count;
        try {
            synchronized (counter) {
                count = counter.getCount();
            }
        } catch (Exception e) {
            // -1 when the count cannot be read
            count = -1;
        }
        return "" + count;
    }
}
