package app.signing;

import android.app.Activity;

import java.util.concurrent.ScheduledFuture;

import app.cache.util.AndroidUtils;
import app.cache.util.MainThreadUtils;
import app.stats.report.SdkManager;

/**
 * Runs at a fixed rate while the sign-in is under way (the sign-in screens belong to another app): each
 * time a screen of the app comes back in front, it puts that screen back into full-screen (immersive) mode.
 */
public class ForegroundWatcher implements Runnable {
    private ScheduledFuture<?> task;
    private Activity lastInFront;

    public void setTask(ScheduledFuture<?> task) {
        this.task = task;
    }

    public void stopWatching(boolean mayInterrupt) {
        if (task != null) {
            task.cancel(mayInterrupt);
        }
    }

    @Override
    public void run() {
        final Activity activity = SdkManager.getSdkInstance().getCurrentActivity();
        if (activity != null && activity != lastInFront && !activity.isFinishing()) {
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AndroidUtils.setImmersiveMode(activity);
                }
            });
        }
        lastInFront = activity;
    }
}
