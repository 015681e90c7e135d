package com.xiaomi.onetrack.database.result;

import com.xiaomi.onetrack.storage.model.PendingEvent;

import java.util.List;

/**
 * One batch of tracking-url records as EventStore.queryEvents reads it, and whether the reader should stop after it.
 */
public class QueryResult {
    public final int count;
    public final List<PendingEvent> events;
    public final boolean shouldStop;

    public QueryResult(int count, List<PendingEvent> events, boolean isFinish) {
        this.count = count;
        this.events = events;
        this.shouldStop = isFinish;
    }
}
