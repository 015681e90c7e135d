/*
 * Schedules work through one shared Handler, taken from MessageDispatcher.getInstance() when the
 * nested holder class is first used. Immediate and delayed posts, and getMainHandler, all use that
 * one Handler. runOnMainThread hands the task to a separate utility instead.
 */
package ad.feed;

import android.os.Handler;

import app.ads.core.event.MessageDispatcher;

public class MainThread {

    public static void postOnMainThread(Runnable task) {

        MainHandlerHolder.getHandler().post(task);
    }

    public static void postDelayedOnMainThread(Runnable task, long delayMillis) {

        MainHandlerHolder.getHandler().postDelayed(task, delayMillis);
    }

    public static void runOnMainThread(Runnable task) {
        app.cache.util.MainThreadUtils.runOnMainThread(task);
    }

    public static Handler getMainHandler() {

        return MainHandlerHolder.getHandler();
    }

    public static class MainHandlerHolder {
        /**
         * The Handler is read once when the holder class initializes, and every later call reuses
         * it.
         */
        public static final Handler handler = MessageDispatcher.getInstance();
        public static Handler getHandler() {
            return handler;
        }
    }
}
