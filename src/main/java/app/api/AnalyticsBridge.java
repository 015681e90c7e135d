package app.api;

import android.content.Context;

import java.util.HashMap;

import app.ads.core.event.listener.callback.AppContextHolder;

/**
 * The event-reporting module: the lifecycle hooks, plus the events and crash reports it forwards.
 */
public interface AnalyticsBridge extends AppContextHolder {
    void onEvent(Context context, String eventId, HashMap<String, String> params);

    void onCrashUpload(String key, HashMap<String, Object> params);
}
