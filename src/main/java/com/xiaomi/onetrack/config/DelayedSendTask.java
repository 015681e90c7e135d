/*
 * Walks the event array in a JSON payload and, for each named event that passes its checks, posts
 * a message carrying the event name to ConfigManager's handler after a random delay. An event
 * passes when its interval is positive and above the stored counter, ConfigManager.shouldFetch
 * allows it, and it is not already flagged in ConfigManager's status map. The status map is shared
 * with ConfigManager. Flagging the name after posting keeps later runs from posting it again.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DelayedSendTask implements Runnable {
    public final JSONObject json;

    public DelayedSendTask(JSONObject payload) {
        this.json = payload;
    }

    @Override
    public void run() {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 65),
                HexDecryptUtils.decrypt(new byte[]{}, 192));
        JSONArray eventArray = this.json.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 13));
        // A missing or non-array key gives null, and the whole payload is skipped.
        if (eventArray != null) {
            for (int x = 0; x < eventArray.length(); x++) {
                JSONObject event = eventArray.optJSONObject(x);
                // A non-object element gives a null event and an empty name, which the isEmpty
                // check then skips.
                String eventName = event == null ? "" : event.optString(HexDecryptUtils.decrypt(new byte[]{}, 158));
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 22),
                        HexDecryptUtils.decrypt(new byte[]{}, 0) + eventName);
                if (!TextUtils.isEmpty(eventName)) {
                    // A missing or non-numeric key reads as 0, which the check below rejects.
                    int interval = event == null ? 0 : event.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 174));
                    int counter = ConfigManager2.getInstance().getIntValue(eventName);
                    boolean allowed = ConfigManager.shouldFetch(eventName);
                    // containsKey is checked first so an absent name counts as not delayed instead
                    // of unboxing a null from get.
                    boolean isDelayed = ConfigManager.getStatusMap().containsKey(eventName)
                            && (Boolean) ConfigManager.getStatusMap().get(eventName);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 112),
                            HexDecryptUtils.decrypt(new byte[]{}, 204) + counter + HexDecryptUtils.decrypt(new byte[]{}, 128) + interval
                            + Base64DecryptUtils.decrypt(new byte[]{}, 228) + allowed
                            + Base64DecryptUtils.decrypt(new byte[]{}, 177) + isDelayed);
                    // Example: interval 5 with counter 3 goes on to post, while interval 3 with
                    // counter 3, or any event already flagged, is skipped.
                    if (interval <= 0 || interval <= counter || !allowed || isDelayed) {
                        continue;
                    }
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = eventName;
                    // Random delay of up to 30 minutes
                    long delay = (long) (Math.random() * 1800000.0d);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 39),
                            Base64DecryptUtils.decrypt(new byte[]{}, 92) + delay
                            + HexDecryptUtils.decrypt(new byte[]{}, 124));
                    ConfigManager.getHandler().sendMessageDelayed(msg, delay);
                    // The flag is set after posting, so the isDelayed check skips this name on
                    // later runs while the flag stays set.
                    ConfigManager.getStatusMap().put(eventName, true);
                }
            }
        }
    }
}
