/*
 * Exposes a shared instance that forwards three string lookups to a ConfigStore bound to the SDK's
 * active context, returning an empty string while no store is set.
 */
package log.facade;

import app.base.registry.SingletonBase;
import app.cache.util.ConfigStore;
import app.stats.report.SdkManager;

public class LogFacade extends SingletonBase {
    public ConfigStore payTypeMap = null;

    public LogFacade() {
        payTypeMap = ConfigStore.getInstance(SdkManager.getSdkInstance().getActiveContext());
    }

    public static LogFacade instance() {
        // The shared instance comes from SingletonBase keyed by this class, and the cast expects
        // that registry to hold a LogFacade.
        return (LogFacade) SingletonBase.getInstance(LogFacade.class);
    }

    public String process(String payType) {
        return payTypeMap == null ? "" : payTypeMap.mapKey(payType);
    }

    public String processWithFlag(String apAppId, boolean isUseNewSpaceId) {
        return payTypeMap == null ? "" : payTypeMap.resolveKey(apAppId, isUseNewSpaceId);
    }

    public String processPair(String userId, String expiretime) {
        return payTypeMap == null ? "" : payTypeMap.findValue(userId, expiretime);
    }
}
