/*
 * Extends BaseEvent and AppContextHolder. trackEvent takes a Context and a string-valued map,
 * while sendPayload takes an Object-valued map and no Context.
 */
package app.ads.core.event.listener.callback;

import android.content.Context;

import java.util.HashMap;

import app.ads.core.event.listener.handler.BaseEvent;

public interface TrackingCallback extends BaseEvent, AppContextHolder {
    void trackEvent(Context context, String eventName, HashMap<String, String> params);

    void sendPayload(String eventName, HashMap<String, Object> params);
}
