/*
 * Walks a JSON list of event entries and, for each named event that is allowed by StrategyManager,
 * has a positive limit above its stored count and has nothing pending, posts a what=0 message
 * carrying the event name to StrategyManager's main handler after a random delay.
 * StrategyManager's cache map is shared state: the task reads it to skip events and sets the
 * event's flag once a message is posted.
 */
package com.xiaomi.onetrack.db;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/** 按事件发送延迟消息，把发送时间随机在 30 分钟内 */
public class EventDispatchTask implements Runnable {
  public final StrategyManager controller;
  public final JSONObject events;

  public EventDispatchTask(StrategyManager controller, JSONObject events) {
    this.controller = controller;
    this.events = events;
  }

  @Override
  public void run() {
    Logger.log(
        Base64DecryptUtils.decrypt(new byte[] {}, 55),
        Base64DecryptUtils.decrypt(new byte[] {}, 172));
    // A missing or non-array value gives null, so the task then does nothing.
    JSONArray eventsToCheck = events.optJSONArray(HexDecryptUtils.decrypt(new byte[] {}, 94));
    if (eventsToCheck != null) {
      for (int i = 0; i < eventsToCheck.length(); i++) {
        JSONObject eventJO = eventsToCheck.optJSONObject(i);
        // A null entry gives an empty name, which the isEmpty check below skips.
        String event = eventJO == null ? "" : eventJO.optString(HexDecryptUtils.decrypt(new byte[] {}, 41));
        Logger.log(
            Base64DecryptUtils.decrypt(new byte[] {}, 139),
            Base64DecryptUtils.decrypt(new byte[] {}, 195) + event);
        if (!TextUtils.isEmpty(event)) {
          // optInt returns 0 when the key is absent or not numeric, and 0 fails the first skip
          // test.
          int retryTimeMaxActual = eventJO == null ? 0 : eventJO.optInt(HexDecryptUtils.decrypt(new byte[] {}, 202));
          int retryTime = ConfigManager2.getInstance().getInt(event);
          boolean allow = StrategyManager.isRequestAllowed(event);
          boolean hasTask =
              StrategyManager.getCacheMap().containsKey(event)
                  ? (Boolean) StrategyManager.getCacheMap().get(event)
                  : false;
          Logger.log(
              Base64DecryptUtils.decrypt(new byte[] {}, 55),
              HexDecryptUtils.decrypt(new byte[] {}, 62) + retryTime
                  + HexDecryptUtils.decrypt(new byte[] {}, 31)
                  + retryTimeMaxActual
                  + Base64DecryptUtils.decrypt(new byte[] {}, 55)
                  + allow
                  + HexDecryptUtils.decrypt(new byte[] {}, 122)
                  + hasTask);
          // The event is skipped unless all of these hold: the entry's limit is positive and above
          // the stored count, the event is allowed, and no message is queued for it. For example,
          // limit 3 with stored count 3 is skipped, while limit 3 with count 1 passes if the other
          // two checks do.
          if (retryTimeMaxActual <= 0
              || retryTimeMaxActual <= retryTime
              || !allow
              || hasTask) {
            continue;
          }
          Message message = Message.obtain();
          message.what = 0;
          message.obj = event;
          // Math.random() lies in [0, 1), so the truncated delay runs from 0 to 1,799,999 ms.
          long delayTime = (long) (Math.random() * 1800000);
          Logger.log(
              Base64DecryptUtils.decrypt(new byte[] {}, 76),
              HexDecryptUtils.decrypt(new byte[] {}, 121) + delayTime + Base64DecryptUtils.decrypt(new byte[] {}, 0));
          StrategyManager.getMainHandler().sendMessageDelayed(message, delayTime);
          // The flag is set after posting, so a later run skips this event while the flag stays
          // true.
          StrategyManager.getCacheMap().put(event, true);
        }
      }
    }
  }
}
