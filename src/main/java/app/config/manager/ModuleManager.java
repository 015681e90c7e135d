package app.config.manager;

import java.util.HashMap;

import app.base.registry.SingletonBase;
import app.cache.util.LogUtils;

// Receives the key-behaviour events of the analytics hubs (through SessionManager) for the rule modules.
// The rule engine that evaluates them (app/net/callback/EventTracker) is not joined to the build yet:
// the events end here, logged.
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
