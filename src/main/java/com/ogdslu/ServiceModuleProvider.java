package com.ogdslu;

import android.util.SparseArray;

import java.util.HashMap;

import app.analytics.callback.LifecycleBridge;
import app.api.AppLifecycle;
import app.api.LifecycleListener;
import app.init.AppInitializer;
import app.sdk.core.service.provider.ServiceProvider;

public final class ServiceModuleProvider implements ServiceProvider {

    // The @ServiceImpl classes that no other registry lists, each under its service interface, key 0.
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> appLifecycleEntries = new SparseArray<>();
        appLifecycleEntries.put(0, new AppInitializer());
        providers.put(AppLifecycle.class, appLifecycleEntries);

        SparseArray<Object> lifecycleListenerEntries = new SparseArray<>();
        lifecycleListenerEntries.put(0, new LifecycleBridge());
        providers.put(LifecycleListener.class, lifecycleListenerEntries);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
