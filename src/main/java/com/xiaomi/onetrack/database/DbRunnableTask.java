package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.storage.model.EventBatch;
import com.xiaomi.onetrack.storage.model.PendingEvent;

import java.util.List;

/**
 * Stores the tracking urls an event carries (an EventBatch's records), one row each, on the store's thread.
 */
public class DbRunnableTask implements Runnable {
    public final EventStore store;
    public final EventData event;

    public DbRunnableTask(EventStore store, EventData event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        if (!(event instanceof EventBatch)) {
            return;
        }
        List<PendingEvent> records = ((EventBatch) event).getRecords();
        if (records == null) {
            return;
        }
        for (PendingEvent record : records) {
            EventStore.insertEvent(store, record);
        }
    }
}
