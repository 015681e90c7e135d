package com.ogdslu;

import android.util.SparseArray;

import java.util.HashMap;

import app.ads.core.event.listener.callback.AppLifecycleCallback;
import app.ads.core.event.listener.callback.TrackingCallback;
import app.analytics.callback.LifecycleBridge;
import app.analytics.provider.AnalyticsServiceAdapter;
import app.api.ActionHandler;
import app.api.AnalyticsBridge;
import app.api.IntentHandler;
import app.api.LifecycleListener;
import app.config2.LifecycleServiceImpl;
import app.core.network.IntentRouter;
import app.sdk.analytics.AdContainerView;
import app.sdk.core.service.provider.ServiceProvider;
import app.ui.service.ActivityServiceImpl;

public final class ServiceModuleProvider implements ServiceProvider {

    // The @ServiceImpl classes that no other registry lists, each under its service interface, key 0.
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> lifecycleListenerEntries = new SparseArray<>();
        lifecycleListenerEntries.put(0, new LifecycleBridge());
        providers.put(LifecycleListener.class, lifecycleListenerEntries);

        SparseArray<Object> appLifecycleCallbackEntries = new SparseArray<>();
        appLifecycleCallbackEntries.put(0, new IntentRouter());
        providers.put(AppLifecycleCallback.class, appLifecycleCallbackEntries);

        SparseArray<Object> trackingCallbackEntries = new SparseArray<>();
        trackingCallbackEntries.put(0, new AdContainerView());
        providers.put(TrackingCallback.class, trackingCallbackEntries);

        SparseArray<Object> analyticsBridgeEntries = new SparseArray<>();
        analyticsBridgeEntries.put(0, new AnalyticsServiceAdapter());
        providers.put(AnalyticsBridge.class, analyticsBridgeEntries);

        SparseArray<Object> intentHandlerEntries = new SparseArray<>();
        intentHandlerEntries.put(0, new LifecycleServiceImpl());
        providers.put(IntentHandler.class, intentHandlerEntries);

        SparseArray<Object> actionHandlerEntries = new SparseArray<>();
        actionHandlerEntries.put(0, new ActivityServiceImpl());
        providers.put(ActionHandler.class, actionHandlerEntries);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
