package com.zenrovio.registry;

import android.util.SparseArray;

import java.util.HashMap;

import app.sdk.core.service.provider.ServiceProvider;
import app.ads.core.event.listener.callback.StateCallback;
import app.ui.exit.impl.ExitDialogServiceImpl;

/**
 * Registers one ExitDialogServiceImpl instance under the StateCallback key when the class loads,
 * and hands that map to callers through the ServiceProvider interface.
 */
public final class ProviderFactoryOne implements ServiceProvider {
    private static final HashMap<Class, SparseArray<Object>> providerFactories = new HashMap<>();

    static {
        SparseArray<Object> stateLoader = new SparseArray<>();

        stateLoader.put(0, new ExitDialogServiceImpl());
        providerFactories.put(StateCallback.class, stateLoader);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the static map itself rather than a copy, so a caller's change is seen by every
        // later caller.
        return providerFactories;
    }

}
