/*
 * Lazily creates one background HandlerThread with its Handler and posts runnables to it, either
 * now or after a delay. Both post methods call ensureHandler first. It checks for null again
 * inside a class lock, so concurrent first callers create only one thread. Any Throwable from
 * creating the thread or posting is caught and logged, so callers never see it.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

public class TaskHandler {

    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 13);

    private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 93);
    /**
     * This field is set once by ensureHandler and never reset, so the worker thread lives as long
     * as the process.
     */
    private static Handler handler;

    private static void ensureHandler() {
        if (handler == null) {
            synchronized (TaskHandler.class) {
                if (handler == null) {
                    HandlerThread workerThread = new HandlerThread(threadName);
                    workerThread.start();
                    // getLooper blocks until the new thread has prepared its looper, so the
                    // Handler is bound to a running loop.
                    Looper workerLooper = workerThread.getLooper();
                    handler = new Handler(workerLooper);
                }
            }
        }

    }

    public static void post(final Runnable runnable) {
        try {
            ensureHandler();
            handler.post(runnable);
        } catch (Throwable throwable) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 122), throwable.getMessage());
        }
    }

    public static void postDelayed(final Runnable runnable, long delay) {
        try {
            ensureHandler();
            // The delay is in milliseconds, and runnables run one at a time on the single worker
            // thread.
            handler.postDelayed(runnable, delay);
        } catch (Throwable throwable) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 1), throwable.getMessage());
        }
    }
}
