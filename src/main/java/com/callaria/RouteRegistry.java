/*
 * A static block builds a service table once, at class load. The table maps LifecycleApi to a
 * SparseArray that holds one LifecycleServiceImpl at key 0, and getProviders hands that table out.
 */
package com.callaria;

import android.util.SparseArray;

import java.util.HashMap;

import app.sdk.core.service.provider.ServiceProvider;
import app.api.LifecycleApi;
import analytics.tracker.LifecycleServiceImpl;

public final class RouteRegistry implements ServiceProvider {

    /**
     * 服务提供者注册表
     * 结构：Map<服务类型, SparseArray<服务ID, 服务实例>>
     */
    private static final HashMap<Class, SparseArray<Object>> providers;

    static {
        providers = new HashMap<>();

        SparseArray<Object> baseSparseArray = new SparseArray<>();
        baseSparseArray.put(0, new LifecycleServiceImpl());
        providers.put(LifecycleApi.class, baseSparseArray);
    }

    /**
     * 获取所有已注册的服务提供者
     * 
     * @return 服务提供者注册表
     */
    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the shared static map itself rather than a copy, so any change a caller makes is
        // seen by every later caller.
        return providers;
    }
}
