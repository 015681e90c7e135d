package com.cynonex.factories;

import android.util.SparseArray;

import java.util.HashMap;

import app.cache.CacheModule;
import app.ads.core.event.listener.RegistryProvider;
import app.ads.core.event.listener.callback.DimenUtils;

public final class ProviderFactoryThree implements RegistryProvider {
    private static final HashMap<Class, SparseArray<Object>> providerFactories = new HashMap<>();

    static {
        SparseArray<Object> stateLoader = new SparseArray<>();

        stateLoader.put(0, new CacheModule());
        providerFactories.put(DimenUtils.class, stateLoader);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getFactories() {
        return providerFactories;
    }

}
