/*
 * Stores one event and hands it on for upload. The event is inserted through the cache EventStore,
 * passed to runAsync of the database EventStore, and logged with its type and properties. The
 * upload manager is then asked to schedule an upload at the event's own priority. Any exception is
 * logged, and the steps after it are skipped.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.util.Logger;

public class UploadTask implements Runnable {
    public final EventStore storage;
    public final EventData event;

    public UploadTask(final EventStore storage, final EventData event) {
        this.storage = storage;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            EventStore.insertEvent(storage, event);
            com.xiaomi.onetrack.database.EventStore.getInstance().runAsync(event);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 219) + event.getEventType() + Base64DecryptUtils.decrypt(new byte[]{}, 69) + event.getProperties().toString());
            final int priority = event.getPriority();
            UploadManager.getInstance().scheduleUpload(priority, false);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 184), e);
        }
    }
}
