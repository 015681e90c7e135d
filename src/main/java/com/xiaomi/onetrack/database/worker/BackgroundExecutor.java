/*
 * Runs posted Runnables one at a time, in posting order, on a single lazily started HandlerThread
 * shared by every caller.
 */
package com.xiaomi.onetrack.database.worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BackgroundExecutor {
    private static Handler handler;
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 133);
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 188);

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }

    /**
     * Double-checked creation under the class lock makes concurrent first calls start only one
     * thread. The thread is started before getLooper, which waits until its looper exists.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundExecutor.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }
}
