/*
 * A static block builds a service table once, at class load. The table maps CompletionListener to
 * a SparseArray that holds one ExtensionServiceImpl at key 0, and getProviders exposes it through
 * the ServiceProvider interface.
 */
package com.services;

import android.util.SparseArray;

import java.util.HashMap;

import app.sdk.core.service.provider.ServiceProvider;
import app.sdk.core.service.provider.api.CompletionListener;
import app.lifecycle.ExtensionServiceImpl;

public final class ServiceRegistry implements ServiceProvider {

    /**
     * 服务提供者注册表
     * 
     * 映射结构: Class -> (key -> service implementation)
     */
    private static final HashMap<Class, SparseArray<Object>> providers;

    static {
        providers = new HashMap<>();

        SparseArray<Object> extensionSparseArray = new SparseArray<>();
        extensionSparseArray.put(0, new ExtensionServiceImpl());
        providers.put(CompletionListener.class, extensionSparseArray);
    }

    /**
     * 获取所有服务提供者注册表
     * 
     * 返回完整的服务注册映射表，包含所有可用的服务实现
     * 
     * @return 服务提供者映射表，一级key为服务接口类，二级key为服务标识，value为服务实现
     */
    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Hands back the shared static map rather than a copy, so any caller that modifies it
        // changes the table for every other caller.
        return providers;
    }
}
