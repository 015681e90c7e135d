package com.xiaomi.onetrack.cache;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * One page of stored events as EventStore.loadPage reads it: the events, their row ids, and whether it is the last page.
 */
public class QueryResult {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLastPage;

    public QueryResult(JSONArray events, int count, ArrayList<Long> ids, boolean isLastPage) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.isLastPage = isLastPage;
    }
}
