package com.cynonex.factories;

import android.util.SparseArray;

import java.util.HashMap;

import app.cache.CacheModule;
import app.sdk.core.service.provider.ServiceProvider;
import app.ads.core.event.listener.callback.DimenUtils;

public final class ProviderFactoryThree implements ServiceProvider {
    private static final HashMap<Class, SparseArray<Object>> providerFactories = new HashMap<>();

    static {
        SparseArray<Object> stateLoader = new SparseArray<>();

        stateLoader.put(0, new CacheModule());
        providerFactories.put(DimenUtils.class, stateLoader);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providerFactories;
    }

}
