/*
 * Background half of LocalEventFile.flushTo: reads the cached records, passes each one's two
 * fields to the receiver, deletes every cache file, and finally clears the flushing flag.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventReceiver;
import com.xiaomi.onetrack.util.Logger2;

import java.util.List;

import org.json.JSONObject;

public final class PendingRecordFlushTask implements Runnable {

  public final EventReceiver callback;

  public PendingRecordFlushTask(EventReceiver callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      List<JSONObject> records = LocalEventFile.readRecords();
      // STATE_IDLE is 0, so this only requires a non-empty list; null from a missing file skips
      // straight to clearing.
      if (records != null && records.size() > LocalEventFile.STATE_IDLE) {
        for (JSONObject item : records) {
          String eventName =
              item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 236));
          String appendInfo =
              item.optString(HexDecryptUtils.decrypt(new byte[]{}, 71));
          callback.receive(eventName, appendInfo);
        }
      }
      // Reached only if every receive call returned normally; an exception leaves the files for a
      // later flush.
      LocalEventFile.clearFiles(true);
    } catch (Exception e) {
      Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 167),
          HexDecryptUtils.decrypt(new byte[]{}, 167) + e.toString());
    }
    // Outside the try so it runs even after a failure, letting flushTo schedule again.
    LocalEventFile.setFlushing(false);
  }

}
