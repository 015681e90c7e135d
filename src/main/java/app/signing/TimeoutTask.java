package app.signing;

import java.util.concurrent.ScheduledFuture;

import app.stats.report.SdkManager;

/**
 * A check that runs at a fixed rate until a screen of the app is in front, then stops and calls its
 * callback once. A cancel request (a result that makes the check needless) stops it without the callback.
 */
public class TimeoutTask implements Runnable {
    private ScheduledFuture<?> future;
    private TaskCallback callback;
    private volatile boolean cancelRequested;
    private volatile boolean finished;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void setCancelRequested(boolean cancelRequested) {
        this.cancelRequested = cancelRequested;
    }

    @Override
    public void run() {
        if (finished) {
            return;
        }
        if (cancelRequested) {
            stop();
            return;
        }
        if (SdkManager.getSdkInstance().getCurrentActivity() == null) {
            return;
        }
        stop();
        if (callback != null) {
            callback.onFinished();
        }
    }

    private void stop() {
        finished = true;
        if (future != null) {
            future.cancel(false);
        }
    }
}
