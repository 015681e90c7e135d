package com.xiaomi.onetrack.cache;

/**
 * Appends one record to a named cache file (FileCache.save), on the file cache's thread.
 */
public class WriteTask implements Runnable {
    public final FileCache owner;
    public final String cache;
    public final String name;
    public final String data;

    public WriteTask(FileCache owner, String cache, String name, String data) {
        this.owner = owner;
        this.cache = cache;
        this.name = name;
        this.data = data;
    }

    @Override
    public void run() {
        FileCache.writeRecord(owner, cache, name, data);
    }
}
