package app.cache.util;

import android.os.Looper;

/**
 * Utility class for working with the Main thread.
 */
public class MainThreadUtils {
    /**
     * Runs the specified Runnable on the Main thread.
     *
     * @param runnable the Runnable to run on the Main thread
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The calling thread is the main thread, simply call the runnable
            runnable.run();
        } else {
            // Post the runnable to the main thread handler
            MainThreadHandler.post(runnable);
        }
    }
}
