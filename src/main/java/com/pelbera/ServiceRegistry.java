/*
 * Registers one OverlayModule under key 0 for the AdSettings class in a static map filled once at
 * class load, and hands that map out through getProviders.
 */
package com.pelbera;

import android.util.SparseArray;

import java.util.HashMap;

import app.ad.splash.OverlayModule;
import app.sdk.core.service.provider.ServiceProvider;
import app.ads.core.event.listener.callback.AdSettings;

public final class ServiceRegistry implements ServiceProvider {
	private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

	static {
		SparseArray<Object> sparseArray = new SparseArray<>();
		sparseArray.put(
			0,
			new OverlayModule()
		);
		registry.put(AdSettings.class, sparseArray);
	}

	@Override
	public HashMap<Class, SparseArray<Object>> getProviders() {
		// Returns the shared static map itself, not a copy, so any change a caller makes is seen
		// by every instance.
		return registry;
	}
}
