/*
 * Handler that loads a class by a decoded name, constructs it with the app context, and invokes a
 * declared single-String method on it with a decoded argument. The double result is returned as an
 * integer string.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectiveCaller extends Handlers.Handler {

    @Override
    public Object execute(int flag, long args, String paramString, Object paramObject) throws Throwable {
        Context ctx = ContextHolder.getInstance().getContext();
        double result = 0;
        try {
            Class<?> clazz = Class.forName(new String(Codec.decode((String) Dispatcher.lookup(16777217, 0, 0, "", new byte[]{}))));
            Object instance = clazz.getConstructor(Context.class).newInstance(ctx);
            Method m = clazz.getDeclaredMethod(new String(Codec.decode((String) Dispatcher.lookup(16777217, 0, 0, "", new byte[]{}))), String.class);
            m.setAccessible(true);
            result = (double) m.invoke(instance, new String(Codec.decode((String) Dispatcher.lookup(16777217, 0, 0, "", new byte[]{}))));
        } catch (Throwable ignore) {
        }
        // Any failure leaves result at 0, so the output is "0"; fractions are truncated toward
        // zero, so 3.7 gives "3".
        return Integer.toString((int) result);
    }
}
