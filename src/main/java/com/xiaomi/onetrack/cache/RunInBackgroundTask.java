package com.xiaomi.onetrack.cache;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Uploads all pending events once, off the handler's thread, unless such an upload is already running.
 */
public class RunInBackgroundTask implements Runnable {
    public final RetryHandler handler;

    public RunInBackgroundTask(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        AtomicBoolean running = RetryHandler.getRunning(handler);
        if (!running.compareAndSet(false, true)) {
            return;
        }
        try {
            UploadManager.getInstance().uploadPending(2);
        } finally {
            running.set(false);
        }
    }
}
