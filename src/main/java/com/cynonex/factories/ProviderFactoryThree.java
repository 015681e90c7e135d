/*
 * Registers one AppInitializer instance under the DimenUtils key when the class loads, and hands
 * that map to callers through the ServiceProvider interface.
 */
package com.cynonex.factories;

import android.util.SparseArray;

import java.util.HashMap;

import app.sdk.core.service.provider.ServiceProvider;
import app.ads.core.event.listener.callback.DimenUtils;
import app.init.AppInitializer;

public final class ProviderFactoryThree implements ServiceProvider {
    private static final HashMap<Class, SparseArray<Object>> providerFactories = new HashMap<>();

    static {
        SparseArray<Object> stateLoader = new SparseArray<>();

        stateLoader.put(0, new AppInitializer());
        providerFactories.put(DimenUtils.class, stateLoader);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the static map itself, so any change a caller makes is seen by every later
        // caller.
        return providerFactories;
    }

}
