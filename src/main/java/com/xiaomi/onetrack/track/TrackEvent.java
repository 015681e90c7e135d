/*
 * Builds a tracking event from its name, id, source package and a JSON string of properties. It
 * stamps the current time as the creation time. The event type comes from a config lookup keyed by
 * event and package.
 */
package com.xiaomi.onetrack.track;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.event.BaseEvent;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

public class TrackEvent extends BaseEvent {

    private static final String TAG = null;

    public TrackEvent(String event, String eventId, String packageName, String data) {
        try {
            setEventName(event);
            setEventSource(packageName);
            setEventId(eventId);
            setCreateTime(System.currentTimeMillis());
            // Malformed JSON throws here, so the event keeps the fields already set but never gets
            // its type.
            setProperties(new JSONObject(data));
            // Falls back to 1 when the config has no value for this event and package.
            int cacheType = ConfigManager2.getInstance().getInt(event, packageName, Base64DecryptUtils.decrypt(new byte[0], 111),
                    1);
            setEventType(cacheType);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[0], 31), HexDecryptUtils.decrypt(new byte[0], 45) + e.toString());
        }
    }
}
