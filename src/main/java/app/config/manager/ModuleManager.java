package app.config.manager;

import java.util.HashMap;

import app.base.registry.SingletonBase;
import app.cache.util.LogUtils;

// Receives the key-behaviour events of the analytics hubs (through SessionManager) for the rule modules.
// The rule engine app/net/callback/EventTracker stays out of the build (nothing creates one or loads its rule
// trees; README "Left out"): the events end here, logged.
public class ModuleManager extends SingletonBase {

    public static ModuleManager getInstance() {
        return (ModuleManager) SingletonBase.getInstance(ModuleManager.class);
    }

    public void dispatchEvent(String key, HashMap<String, String> params) {
        LogUtils.debug("ModuleManager", "key behaviour " + key + " " + params);
    }

    public void releaseSafely() {
    }
}
