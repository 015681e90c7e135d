/*
 * Runs submitted Runnables on one lazily started HandlerThread shared through a static Handler.
 * Tasks therefore execute one at a time, in post order, with delayed ones run by their due time.
 * ensureHandler creates the thread on first use.
 */
package com.xiaomi.onetrack.storage.thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

public class BackgroundExecutor {
    /**
     * This is null until the first post; once created, the shown code never replaces it or quits
     * its looper.
     */
    private static Handler handler = null;
    private static String threadName = HexDecryptUtils.decrypt(new byte[0], 210);
    private static final String tag = HexDecryptUtils.decrypt(new byte[0], 145);

    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundExecutor.class) {
                // The second null check, inside the lock, stops two racing first callers from each
                // starting a thread.
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        // Unlike postDelayed, post catches nothing, so a failure here propagates to the caller.
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        try {
            ensureHandler();
            // The delay is in milliseconds; any failure is logged and the task is dropped.
            handler.postDelayed(runnable, delay);
        } catch (Throwable th) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[0], 84), th.getMessage());
        }
    }
}
