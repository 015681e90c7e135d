/*
 * Queues runnables onto one lazily started background thread, and logs the calling thread's id
 * both on every post and when the thread is created. ensureHandler is public, so a caller may
 * start the thread before the first post; post calls it anyway, so doing so is optional.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LogWorker {
    private static Handler handler;
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 201);
    private static final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 78);

    public static void ensureHandler() {
        if (handler == null) {
            synchronized (LogWorker.class) {
                if (handler == null) {
                    // This log sits inside the locked branch, so it records the id of the thread
                    // that actually creates the worker, and it fires once because the handler is
                    // never reset here.
                    Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 34) + Thread.currentThread().getId());
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        // The id logged here is the poster's thread, not the worker thread that will run the task.
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 105) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(runnable);
    }
}
