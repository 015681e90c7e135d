/*
 * Runs a repeating java.util.Timer task that flushes ReportCache, with both delay and period taken
 * from LocalStore's timeout in seconds. stop cancels the timer, and the next start creates a new
 * one.
 */
package app.config.remote.sync;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.Timer;
import java.util.TimerTask;

import ad.feed.LogUtils;
import app.cache.store.ReportCache;
import app.cache.store2.LocalStore;

/**
 * module:     定时任务
 */
public class TaskScheduler {

    public static TaskScheduler instance;
    public Timer timer;

    public TaskScheduler() {

        if (timer == null) {
            timer = new Timer();
        }


    }

    public static TaskScheduler getInstance() {

        if (instance == null) {
            instance = new TaskScheduler();
        }

        return instance;
    }

    public void start() {

        if (timer == null) {
            timer = new Timer();
        }

        // With a timeout of 30 the first flush runs after 30000 ms and then every 30000 ms. A
        // timeout of zero or less makes Timer.schedule throw, and each start call adds one more
        // task.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 56));
                ReportCache.getInstance().flushCache();
            }
        }, LocalStore.getInstance().getTimeoutSeconds() * 1000, LocalStore.getInstance().getTimeoutSeconds() * 1000);

    }

    public void stop() {

        if (timer != null) {
            // A cancelled Timer rejects new tasks, so it is nulled to let start build a fresh one.
            timer.cancel();
            timer = null;
        }

    }


}
