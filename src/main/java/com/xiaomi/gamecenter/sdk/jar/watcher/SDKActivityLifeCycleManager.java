package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 跟踪游戏的页面, 把生命周期交给各 ActivityWatcher; 可以关掉全部页面.
 */
public class SDKActivityLifeCycleManager implements Application.ActivityLifecycleCallbacks {
    private static final SDKActivityLifeCycleManager instance = new SDKActivityLifeCycleManager();
    private final List<ActivityWatcher> watchers = new CopyOnWriteArrayList<>();
    private final List<Activity> activities = new ArrayList<>();
    private int started;
    private Application application;

    private SDKActivityLifeCycleManager() {
    }

    public static SDKActivityLifeCycleManager getInstance() {
        return instance;
    }

    public synchronized void init(Application app) {
        if (application == null) {
            application = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public void addWatcher(ActivityWatcher watcher) {
        watchers.add(watcher);
    }

    public void finishAllActivities() {
        List<Activity> copy;
        synchronized (activities) {
            copy = new ArrayList<>(activities);
        }
        for (Activity activity : copy) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (ActivityWatcher watcher : watchers) {
                watcher.onAppForeground(activity.getPackageName());
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityWatcher watcher : watchers) {
            watcher.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityWatcher watcher : watchers) {
            watcher.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            for (ActivityWatcher watcher : watchers) {
                watcher.onAppBackground(activity.getPackageName());
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        boolean none;
        synchronized (activities) {
            activities.remove(activity);
            none = activities.isEmpty();
        }
        if (none) {
            for (ActivityWatcher watcher : watchers) {
                watcher.onAllActivitiesDestroyed();
            }
        }
    }
}
