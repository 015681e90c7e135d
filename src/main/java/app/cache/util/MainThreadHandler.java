/*
 * Sends runnables to one shared Handler taken from MessageDispatcher.getInstance(); postDelayed2
 * simply forwards to postDelayed.
 */
package app.cache.util;

import android.os.Handler;

import app.stats.core.MessageDispatcher;

/**
 * Wrapper class for working with the Main thread.
 */
public class MainThreadHandler {
    /**
     * The nested holder defers fetching the Handler until first use, when the JVM initializes this
     * class once.
     */
    public static class HandlerHolder {
        public static final Handler sHandler = MessageDispatcher.getInstance();

        public static Handler getHandler() {
            return HandlerHolder.sHandler;
        }
    }

    public static void post(Runnable runnable) {
        HandlerHolder.getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HandlerHolder.getHandler().postDelayed(runnable, delayMillis);
    }

    public static void postDelayed2(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static Handler getHandler() {
        return HandlerHolder.getHandler();
    }
}
