/*
 * Filters and counts reported events through one shared instance. handleEvent acts only on a
 * single event type with non-null params. For that type it bumps two per-id counters in MmkvStore,
 * then forwards the event to the listener if the allowed list contains the type. setAllowedList
 * and setListener ignore null or empty input, so an earlier value stays in place.
 */
package app.core.network;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import ad.feed.LogUtils;
import ad.feed.MmkvStore;

public class AdSlot {
    /**
     * Created lazily by getInstance, which is also how BaseAdView reaches it.
     */
    public static AdSlot instance;
    /**
     * Stays null until a non-empty list is set. While it is null, no event is forwarded.
     */
    public ArrayList<String> allowedList;

    public BaseAdView.EventListener listener;

    public static AdSlot getInstance() {
        if (instance == null) {
            instance = new AdSlot();
        }
        return instance;
    }

    public void setAllowedList(ArrayList<String> list) {
        String debugMessage = Base64DecryptUtils.decrypt(new byte[]{}, 116) + list;
        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 76), debugMessage);
        if (list != null && list.size() > 0) {
            this.allowedList = list;
        }
    }

    public void handleEvent(String eventType, HashMap<String, String> params) {
        String debugMessage = Base64DecryptUtils.decrypt(new byte[]{}, 255) + eventType + HexDecryptUtils.decrypt(new byte[]{}, 156) + params;
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 71), debugMessage);
        String countedEvent = HexDecryptUtils.decrypt(new byte[]{}, 70);
        // Any other event type, or null params, is only logged.
        if (countedEvent.equals(eventType) && params != null) {
            countEvent(params);
            countFilteredEvent(params);
            // Only the counted type reaches this check, so the listener fires only if that same
            // type is in the allowed list.
            if (allowedList != null && allowedList.contains(eventType) && listener != null) {
                listener.onEvent(eventType, params);
            }
        }
    }

    public final void countFilteredEvent(HashMap<String, String> params) {
        String debugMessage = Base64DecryptUtils.decrypt(new byte[]{}, 102) + params;
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 86), debugMessage);
        String idKey = Base64DecryptUtils.decrypt(new byte[]{}, 252);
        // The id may be null, and Java string concatenation then appends "null" to the key, giving
        // "prefixnull".
        String id = params.get(idKey);
        String statusKey = HexDecryptUtils.decrypt(new byte[]{}, 74);
        String status = params.get(statusKey);
        // A null or empty status skips counting, and so does a status equal to the skipped value.
        if (!TextUtils.isEmpty(status)) {
            String skippedStatus = Base64DecryptUtils.decrypt(new byte[]{}, 180);
            boolean counted = !skippedStatus.equals(status);
            if (counted) {
                String readPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 172);
                String readKey = readPrefix + id;
                // The count is read under one key and incremented: a stored 3 becomes 4, and a
                // missing entry becomes 1. The result is written under a key built from a second
                // prefix.
                int count = MmkvStore.getInt(readKey, 0) + 1;
                String writePrefix = Base64DecryptUtils.decrypt(new byte[]{}, 131);
                String writeKey = writePrefix + id;
                MmkvStore.putInt(writeKey, count);
            }
        }
    }

    public final void countEvent(HashMap<String, String> params) {
        String debugMessage = HexDecryptUtils.decrypt(new byte[]{}, 229) + params;
        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 135), debugMessage);
        String idKey = Base64DecryptUtils.decrypt(new byte[]{}, 46);
        String id = params.get(idKey);
        String readPrefix = HexDecryptUtils.decrypt(new byte[]{}, 252);
        String readKey = readPrefix + id;
        // Unlike countFilteredEvent, this counts every matching call regardless of status.
        int count = MmkvStore.getInt(readKey, 0) + 1;
        String writePrefix = Base64DecryptUtils.decrypt(new byte[]{}, 84);
        String writeKey = writePrefix + id;
        MmkvStore.putInt(writeKey, count);
    }

    public void setListener(BaseAdView.EventListener listener) {
        String debugMessage = HexDecryptUtils.decrypt(new byte[]{}, 194) + listener;
        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 75), debugMessage);
        if (listener != null) {
            this.listener = listener;
        }
    }
}
