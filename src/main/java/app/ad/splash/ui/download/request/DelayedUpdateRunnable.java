/*
 * Wraps a deferred call to SplashAdDialog.scheduleShowFor, passing in the handler's dialog,
 * activity, request and showNow flag, so it can run later from a queue.
 */
package app.ad.splash.ui.download.request;

public class DelayedUpdateRunnable implements Runnable {
    public final UpdateClickHandler handler;

    public DelayedUpdateRunnable(UpdateClickHandler updateClickHandler) {
        this.handler = updateClickHandler;
    }

    @Override
    public void run() {
        SplashAdDialog.scheduleShowFor(this.handler.splashAdDialog, this.handler.activity,
                this.handler.request, this.handler.showNow);
    }
}
