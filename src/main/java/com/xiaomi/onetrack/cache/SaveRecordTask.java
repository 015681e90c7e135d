package com.xiaomi.onetrack.cache;

/**
 * Appends one event to today's cache file (EventCache.saveAsync), off the caller's thread.
 */
public class SaveRecordTask implements Runnable {
    public final String name;
    public final String payload;

    public SaveRecordTask(String name, String payload) {
        this.name = name;
        this.payload = payload;
    }

    @Override
    public void run() {
        EventCache.saveRecord(name, payload);
    }
}
