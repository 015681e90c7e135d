/*
 * Builds an event from a name, id, type and JSON string, then expands an array inside a nested
 * object of that JSON into PendingEvent records. Each record shares the batch's name, type,
 * timestamp and id. The constructor sets the fields, parses the JSON, reads the priority from
 * ConfigManager2, and then calls parseEvents before stripEventArray. That order lets the array be
 * read before it is removed from the nested object. Any exception in the constructor is logged,
 * which leaves later fields unset and records null.
 */
package com.xiaomi.onetrack.storage.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.db.ConfigManager2;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends EventData {
    private static final String placeholder = null;
    /**
     * This stays null unless parseEvents finds a non-empty array, so callers must handle null
     * rather than an empty list.
     */
    private List<PendingEvent> records = null;

    public EventBatch(String str, String str2, String str3, String str4) {
        try {
            setEventName(str);
            setEventType(str3);
            setEventId(str2);
            // The current wall-clock time stored here becomes the timestamp of every record built
            // by parseEvents.
            setDuration(System.currentTimeMillis());
            JSONObject jSONObject = new JSONObject(str4);
            // getJSONObject throws when the key is missing or is not an object, which skips
            // properties, priority and parsing entirely.
            JSONObject optJSONObject = jSONObject.getJSONObject(Base64DecryptUtils.decrypt(new byte[0], 115));
            setProperties(jSONObject);
            // When no configured value exists, the priority defaults to 0.
            setPriority(ConfigManager2.getInstance().getInt(str, str3, Base64DecryptUtils.decrypt(new byte[0], 144), 0));
            parseEvents(optJSONObject);
            // This must run after parseEvents; otherwise the array would already be gone when it
            // is read.
            stripEventArray(optJSONObject);
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[0], 71), HexDecryptUtils.decrypt(new byte[0], 249) + e.toString());
        }
    }

    private void stripEventArray(JSONObject jSONObject) {
        if (jSONObject != null) {
            if (jSONObject.has(EventData.EventKeys.KEY_RESERVED_H)) {
                jSONObject.remove(EventData.EventKeys.KEY_RESERVED_H);
            }
        }
    }

    /**
     * Returns the list built by parseEvents, or null if no non-empty array was parsed.
     */
    public List<PendingEvent> getRecords() {
        return this.records;
    }

    public void parseEvents(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        try {
            // optJSONArray returns null when the key is absent or holds a non-array, and that
            // leaves records untouched.
            JSONArray optJSONArray = jSONObject.optJSONArray(EventData.EventKeys.KEY_RESERVED_H);
            if (optJSONArray != null && optJSONArray.length() > 0) {
                ArrayList<PendingEvent> arrayList = new ArrayList<>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    String optString = optJSONArray.optString(i);
                    // Empty entries are skipped, so the list can be shorter than the array or even
                    // empty.
                    if (!TextUtils.isEmpty(optString)) {
                        // Entries that contain one marker but lack another get a random UUID
                        // appended. One of two separators is used, chosen by whether a third
                        // marker is present, so each such entry becomes unique on every parse.
                        if (optString.contains(HexDecryptUtils.decrypt(new byte[0], 217)) && !optString.contains(Base64DecryptUtils.decrypt(new byte[0], 89))) {
                            if (optString.contains(Base64DecryptUtils.decrypt(new byte[0], 162))) {
                                optString = optString + Base64DecryptUtils.decrypt(new byte[0], 104) + UUID.randomUUID().toString();
                            } else {
                                optString = optString + HexDecryptUtils.decrypt(new byte[0], 215) + UUID.randomUUID().toString();
                            }
                        }
                        // Mapping: content takes the event name, extraInfo the type, timestamp the
                        // creation time, payload the event id, and name the array entry.
                        PendingEvent pendingEvent = new PendingEvent();
                        pendingEvent.setContent(getEventName());
                        pendingEvent.setExtraInfo(getEventType());
                        pendingEvent.setTimestamp(getDuration());
                        pendingEvent.setPayload(getEventId());
                        pendingEvent.setName(optString);
                        arrayList.add(pendingEvent);
                    }
                }
                // The assignment happens after the loop, so a Throwable thrown mid-loop leaves
                // records as it was.
                this.records = arrayList;
            }
        } catch (Throwable th) {
            Logger.i(HexDecryptUtils.decrypt(new byte[0], 234), Base64DecryptUtils.decrypt(new byte[0], 101) + th.getMessage());
        }
    }
}
