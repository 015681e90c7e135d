package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;

/**
 * 游戏页面的生命周期
 */
public interface ActivityWatcher {
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onAppForeground(String packageName);

    void onAppBackground(String packageName);

    void onAllActivitiesDestroyed();
}
