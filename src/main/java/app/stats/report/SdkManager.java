package app.stats.report;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

import com.talmetec.AnalyticsManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ads.core.sdk.signed.AgreementManager;
import app.cache.util.UsageTracker;
import app.config.remote.AppConfig;
import app.sdk.game.AdInitializer;
import app.stats.core.client.util.Logger;
import app.ui.launcher.LauncherManager;

/**
 * The SDK's hold on the app: the Application, and the activities as they come and go.
 */
public class SdkManager {
    private static SdkManager instance;

    private final Application application;
    private WeakReference<Activity> current = new WeakReference<>(null);
    private WeakReference<Activity> last = new WeakReference<>(null);
    private boolean trackerRegistered;
    private Object sessionData;
    private AccountInfo accountInfo;

    private SdkManager(Application application) {
        this.application = application;
        registerActivityTracker();
    }

    public static synchronized SdkManager getSdkInstance() {
        if (instance == null) {
            instance = new SdkManager(Utils.getApp());
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    /** The resumed activity, or the Application when none is in front. */
    public Context getActiveContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : application;
    }

    /** The activity in front (resumed), if any. */
    public Activity getCurrentActivity() {
        return current.get();
    }

    /** The activity most recently created or resumed that is still alive. */
    public Activity getLastActivity() {
        return last.get();
    }

    /** The start has handed the SDK its Application and the activity tracker runs. */
    public boolean isInitialized() {
        return trackerRegistered;
    }

    public synchronized void registerActivityTracker() {
        if (trackerRegistered) {
            return;
        }
        trackerRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                last = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = new WeakReference<>(activity);
                last = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (current.get() == activity) {
                    current = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (last.get() == activity) {
                    last = new WeakReference<>(null);
                }
            }
        });
    }

    private final List<ResultListener> resultListeners = new CopyOnWriteArrayList<>();

    /** Listeners of the SDK's results (a pay channel's sign-in check listens for one). */
    public void addResultListener(ResultListener listener) {
        if (listener != null) {
            resultListeners.add(listener);
        }
    }

    public interface ResultListener {
        void onResult(int resultCode);
    }

    /** Turns the stats clients' debug logging on or off. */
    public void setLoggingEnabled(boolean enabled) {
        Logger.setDebug(enabled);
    }

    /** The signed-in session's data, once a sign-in has handed it over (null until then). */
    public Object getSessionData() {
        return sessionData;
    }

    /** The signed-in account, once a sign-in has handed it over (null until then). */
    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /** The signed-in account's fields (com/dalraren/EventReporter reads one). */
    public interface AccountInfo {
        String getField(String key, String defaultValue);
    }

    /** {@link #isInitialized()} under the name com/dalraren/EventReporter calls. */
    public boolean isInitDone() {
        return isInitialized();
    }

    /** Opens the user agreement over the current screen. */
    public void showUserAgreement() {
        AgreementManager.getInstance().openUserAgreement(getCurrentActivity(), 0);
    }

    /** Opens the privacy policy over the current screen. */
    public void showPrivacyPolicy() {
        AgreementManager.getInstance().openPrivacyPolicy(getCurrentActivity(), 0);
    }

    // ---- what the SDK's native half calls back through com.sdk.SdkCore (no Java code calls these)

    private HashMap<String, String> pendingParams;

    /** A sign-in's values that came while the game activity was not in front: kept for it. */
    public void setPendingParams(HashMap<String, String> params) {
        pendingParams = params;
    }

    public void openUrl(String url) {
        AdInitializer.getInstance().openUrl(url);
    }

    /** Shows the text in a dialog over the activity in front (none: nothing shows). */
    public void showDialog(String text) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            AppConfig.getInstance().showDialog(activity, text);
        }
    }

    public void showDialogWithSession() {
        showDialog(String.valueOf(sessionData));
    }

    /** The start funnel's first two steps: the SDK started, then the game started. */
    public void sendInitEvent() {
        StatsReporter.reportLevel(1);
    }

    public void sendStartEvent() {
        StatsReporter.reportLevel(2);
    }

    public void startSessionTracking() {
        UsageTracker.getTracker().init();
    }

    public void showAgreementPage() {
        showUserAgreement();
    }

    public void showPage(String url) {
        LauncherManager.getDefault().openPage(getActiveContext(), url, "", "");
    }

    /** The SDK's state changed: its result code goes to the result listeners. */
    public void onStateChanged(int state, int resultCode) {
        for (ResultListener listener : resultListeners) {
            listener.onResult(resultCode);
        }
    }

    public void sendTrackEvent(String key, String value) {
        StatsReporter.reportPair(key, value);
    }

    public void sendEvent(String key, String value) {
        AnalyticsManager.getInstance().event(getActiveContext(), key, value);
    }
}
