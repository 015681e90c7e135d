package log.facade;

import app.singleton.Singleton;
import ad.feed.AppSettings;
import app.ads.core.event.ActivityTracker;

public class LogFacade extends Singleton {
    public AppSettings payTypeMap = null;

    public LogFacade() {
        payTypeMap = AppSettings.sections(ActivityTracker.obtain().getContext());
    }

    public static LogFacade instance() {
        return (LogFacade) Singleton.getInstance(LogFacade.class);
    }

    public String process(String payType) {
        return payTypeMap == null ? "" : payTypeMap.process(payType);
    }

    public String processWithFlag(String apAppId, boolean isUseNewSpaceId) {
        return payTypeMap == null ? "" : payTypeMap.processWithFlag(apAppId, isUseNewSpaceId);
    }

    public String processPair(String userId, String expiretime) {
        return payTypeMap == null ? "" : payTypeMap.processPair(userId, expiretime);
    }
}
