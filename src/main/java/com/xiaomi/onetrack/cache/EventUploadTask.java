/*
 * Runs on a worker thread to persist one event and then trigger its upload. It records the event
 * through EventStore.insertFromTask and then EventDatabase, in that order, logs its source and
 * properties, and asks UploadManager to dispatch uploads for the event's type.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.event.EventData;
import com.xiaomi.onetrack.util.Logger2;

public class EventUploadTask implements Runnable {
  public final EventData event;
  public final EventStore store;

  public EventUploadTask(EventStore store, EventData event) {
    this.store = store;
    this.event = event;
  }

  @Override
  public void run() {
    // One catch covers every step, so a failure in either insert skips the log and the dispatch,
    // and is only logged.
    try {
      EventStore.insertFromTask(store, event);
      EventDatabase.getInstance().insertEvent(event);
      Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 210) + event.getEventSource() + Base64DecryptUtils.decrypt(new byte[]{}, 140)
          + event.getProperties().toString());
      int eventType = event.getEventType();
      UploadManager.getInstance().dispatch(eventType, false);
    } catch (Exception e) {
      Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 187), e);
    }
  }

}
