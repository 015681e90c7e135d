/*
 * Resolves a class, an instance of it and a method taking a Context, all by reflection in the
 * constructor. readString later invokes that method with the stored context. Every lookup failure
 * is swallowed and leaves the matching field null.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.lang.reflect.Method;

public class ReflectiveReader {
    public final Context context;
    public Class implClass;
    public Object implInstance;
    public Method method;

    public ReflectiveReader(Context ctx) {
        context = ctx;
        try {
            implClass = Class.forName((String) Dispatcher.lookup(16777217, 0, 0, "", new byte[]{}));
            implInstance = implClass.newInstance();
        } catch (Exception ignored) {
        }
        try {
            // If the class lookup failed, implClass is null and getMethod throws
            // NullPointerException, which this catch absorbs, leaving method null.
            method = implClass.getMethod((String) Dispatcher.lookup(16777217, 0, 0, "", new byte[]{}), Context.class);
        } catch (Exception ignored) {
        }
    }

    /**
     * Invokes the reflectively loaded method with the context
     *
     * @return string returned by the method, null if unavailable
     */
    public String readString() {
        Context ctx = this.context;
        Method method = this.method;
        Object implInstance = this.implInstance;
        String value = null;
        // Returns null unless both the instance and the method resolved; it also returns null when
        // the call throws or returns a non-String, since the ClassCastException is caught too.
        if (implInstance != null && method != null) {
            try {
                value = (String) method.invoke(implInstance, ctx);
            } catch (Exception ignore) {
            }
        }
        return value;
    }
}
