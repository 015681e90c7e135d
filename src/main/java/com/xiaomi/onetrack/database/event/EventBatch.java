/*
 * Builds a batch of EventRecord objects from a JSON event payload. The constructor stamps name,
 * id, source and creation time, stores the parsed object as properties and looks up an event type
 * from configuration. It then expands the reserved array inside the nested data object into one
 * record per non-empty string and removes that array. Records share the batch's metadata and
 * differ only in the string taken from the array. Parsing failures are logged, not thrown, so a
 * bad payload yields a batch whose event list is null.
 */
package com.xiaomi.onetrack.database.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.event.EventData;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends EventData {
    private static final String TAG = null;
    /**
     * Stays null unless parseEvents finds a non-empty reserved array, so callers of getEvents must
     * handle null.
     */
    private List<EventRecord> events = null;

    public List<EventRecord> getEvents() {
        return this.events;
    }

    public EventBatch(String eventName, String eventId, String eventSource, String eventData) {
        try {
            setEventName(eventName);
            setEventSource(eventSource);
            setEventId(eventId);
            setCreateTime(System.currentTimeMillis());
            // Name, source, id and create time are set before parsing, so they survive malformed
            // JSON. They also survive a missing nested object, since getJSONObject throws in that
            // case and control jumps to the catch.
            JSONObject jSONObject = new JSONObject(eventData);
            JSONObject dataObject = jSONObject.getJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 122));
            setProperties(jSONObject);
            // The type is read from ConfigManager2, keyed by event name and source, with 0 passed
            // as the default.
            setEventType(ConfigManager2.getInstance().getInt(eventName, eventSource, Base64DecryptUtils.decrypt(new byte[]{}, 99), 0));
            parseEvents(dataObject);
            // Runs after parseEvents so the reserved array is read before it is stripped from the
            // nested data object.
            removeEventArray(dataObject);
        } catch (Exception e) {
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 36);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 204));
            stringBuilder.append(e.toString());
            Logger2.logWarning(tag, stringBuilder.toString());
        }
    }

    private void removeEventArray(JSONObject jSONObject) {
        if (jSONObject != null) {
            if (jSONObject.has(EventKeys.RESERVED)) {
                jSONObject.remove(EventKeys.RESERVED);
            }
        }
    }

    public void parseEvents(JSONObject jSONObject) {
        Throwable e;
        if (jSONObject != null) {
            try {
                JSONArray optJSONArray = jSONObject.optJSONArray(EventKeys.RESERVED);
                // A missing, non-array or empty reserved value leaves events untouched. An array
                // whose entries are all empty strings still replaces it with an empty list.
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    List<EventRecord> arrayList = new ArrayList<>();
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        String optString = optJSONArray.optString(i);
                        if (!TextUtils.isEmpty(optString)) {
                            String separator;
                            // Some entries get a random UUID appended
                            if (optString.contains(HexDecryptUtils.decrypt(new byte[]{}, 129))) {
                                if (!optString.contains(Base64DecryptUtils.decrypt(new byte[]{}, 88))) {
                                    if (optString.contains(HexDecryptUtils.decrypt(new byte[]{}, 119))) {
                                        separator = HexDecryptUtils.decrypt(new byte[]{}, 144);
                                    } else {
                                        separator = HexDecryptUtils.decrypt(new byte[]{}, 236);
                                    }
                                    StringBuilder stringBuilder = new StringBuilder();
                                    stringBuilder.append(optString);
                                    stringBuilder.append(separator);
                                    stringBuilder.append(UUID.randomUUID().toString());
                                    optString = stringBuilder.toString();
                                }
                            }
                            // Channel gets the event name, content the source, category the event
                            // id and packageName the array entry. Type and priority keep their
                            // default of 0.
                            EventRecord eventRecord = new EventRecord();
                            eventRecord.setChannel(getEventName());
                            eventRecord.setContent(getEventSource());
                            eventRecord.setTimestamp(getCreateTime());
                            eventRecord.setCategory(getEventId());
                            eventRecord.setPackageName(optString);
                            arrayList.add(eventRecord);
                        }
                    }
                    this.events = arrayList;
                }
            } catch (Throwable t) {
                e = t;
                String tag = HexDecryptUtils.decrypt(new byte[]{}, 233);
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(Base64DecryptUtils.decrypt(new byte[]{}, 8));
                stringBuilder2.append(e.getMessage());
                Logger2.log(tag, stringBuilder2.toString());
            }
        }
    }
}
