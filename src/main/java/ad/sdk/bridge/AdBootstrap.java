package ad.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

import app.stats.report.SdkManager;

/**
 * The ad SDK's hold on the app: the Application and the activity in front, as the app-level dispatcher
 * (app.ads.core.sdk.bridge.IntentRouter) hands them on, and the flags it starts the SDK with.
 */
public final class AdBootstrap {
    private static final AdBootstrap bootstrap = new AdBootstrap();

    private Application application;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private boolean verbose;
    private boolean debugMode;
    private boolean initialized;

    private AdBootstrap() {
    }

    public static AdBootstrap obtain() {
        return bootstrap;
    }

    public static AdBootstrap getInstance() {
        return bootstrap;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    public void init() {
        initialized = true;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void activityOnCreate(Activity activity) {
        setActivity(activity);
    }

    public void activityOnResume(Activity activity) {
        setActivity(activity);
    }

    public void activityOnPause(Activity activity) {
        if (this.activity.get() == activity) {
            this.activity = new WeakReference<>(null);
        }
    }

    /** The Application; before the dispatcher hands it on, the one the SDK's tracker holds. */
    public Application getApplication() {
        return application != null ? application : SdkManager.getSdkInstance().getApplication();
    }

    /** The activity created or resumed last and not paused since; else the tracker's activity in front. */
    public Activity getTopActivity() {
        Activity top = activity.get();
        return top != null ? top : SdkManager.getSdkInstance().getCurrentActivity();
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    public Context getContext() {
        Activity top = getTopActivity();
        return top != null ? top : getApplication();
    }
}
