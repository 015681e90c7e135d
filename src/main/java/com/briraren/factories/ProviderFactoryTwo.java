/*
 * Registers one AdCallbackImpl instance under the AdCallback key when the class loads, and hands
 * that map to callers through the ServiceProvider interface.
 */
package com.briraren.factories;

import android.util.SparseArray;

import java.util.HashMap;

import app.sdk.core.service.provider.ServiceProvider;
import app.ads.core.event.listener.callback.AdCallback;
import app.ads.event.callback.AdCallbackImpl;

public final class ProviderFactoryTwo implements ServiceProvider {
    /**
     * Keyed by interface class, each SparseArray maps an int slot to an implementation; only slot
     * 0 is filled here.
     */
    private static final HashMap<Class, SparseArray<Object>> providerFactories = new HashMap<>();

    static {
        SparseArray<Object> stateLoader = new SparseArray<>();

        stateLoader.put(0, new AdCallbackImpl());
        providerFactories.put(AdCallback.class, stateLoader);
    }


    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providerFactories;
    }

}
