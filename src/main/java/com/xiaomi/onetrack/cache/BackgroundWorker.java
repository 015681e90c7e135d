/*
 * Runs submitted tasks one at a time, in order, on a single background thread that is created on
 * first use. post makes sure the shared handler exists and then queues the runnable on that
 * thread's looper.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class BackgroundWorker {
    private static Handler handler;
    private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 57);
    private static final String tag = HexDecryptUtils.decrypt(new byte[]{}, 95);

    private static void ensureHandler() {
        // Double-checked locking: the outer test skips the lock once the handler exists, and the
        // inner test stops two first callers racing in from each starting a thread.
        if (handler == null) {
            synchronized (BackgroundWorker.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
