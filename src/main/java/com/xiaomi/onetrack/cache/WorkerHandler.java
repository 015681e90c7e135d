/*
 * Keeps a single lazily created background thread and posts runnables to it in order.
 * ensureHandler builds the HandlerThread and its Handler inside a class lock with a second null
 * check, so concurrent first calls create only one thread. post logs the calling thread's id and
 * catches nothing, so failures reach the caller.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class WorkerHandler {

    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 62);
    private static Handler handler;

    /**
     * This method is public, so callers can start the thread before the first post.
     */
    public static void ensureHandler() {
        if (handler == null) {
            synchronized (WorkerHandler.class) {
                if (handler == null) {
                    // This logs the id of the thread that ends up creating the worker.
                    Log.d(HexDecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 165) + Thread.currentThread().getId());
                    HandlerThread workerThread = new HandlerThread(threadName);
                    workerThread.start();
                    Looper workerLooper = workerThread.getLooper();
                    handler = new Handler(workerLooper);
                }

            }
        }
    }

    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 176);

    public static void post(Runnable runnable) {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 8) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(runnable);
    }
}
