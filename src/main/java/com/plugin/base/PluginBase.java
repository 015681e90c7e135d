package com.plugin.base;

import android.app.Application;
import android.content.Context;

/**
 * A pay sub-module, loaded by class name from the pay config (PayManager2.loadSubPlugins): it takes part in
 * the Application's start, and a pay plugin of the same pay type waits for it to be ready before its own init.
 */
public abstract class PluginBase {

    public abstract int getPayType();

    public abstract boolean isInited();

    public void attachBaseContext(Application application, Context base) {
    }

    public void onCreate(Application application) {
    }
}
