/*
 * Builds an analytics event from its name, ids and a JSON properties string, stamping it with the
 * current time and a priority looked up in per-event configuration; any failure is logged instead
 * of thrown.
 */
package com.xiaomi.onetrack.event;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.db.ConfigManager2;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONObject;

public class TrackEvent extends EventData {

    private static final String TAG = null;

    public TrackEvent(String eventName, String userId, String serviceId, String properties) {
        try {
            setEventName(eventName);
            setEventType(serviceId);
            setEventId(userId);
            setDuration(System.currentTimeMillis());
            // Properties must be valid JSON text; a parse error jumps to the catch, so priority is
            // left unset.
            setProperties(new JSONObject(properties));
            setPriority( ConfigManager2.getInstance().getInt(eventName, serviceId, Base64DecryptUtils.decrypt(new byte[]{}, 20), 1));
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 151), HexDecryptUtils.decrypt(new byte[]{}, 128) + e.toString());
        }
    }

}
