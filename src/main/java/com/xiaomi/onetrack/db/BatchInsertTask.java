/*
 * Runnable that, when run, passes its event list to ConfigManager2.writeEntries for the given
 * store. The list is logged first only while debug logging is on, and the caller chooses the
 * thread.
 */
package com.xiaomi.onetrack.db;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class BatchInsertTask implements Runnable {

    public final ConfigManager2 store;
    public final ArrayList events;

    public BatchInsertTask(ConfigManager2 manager, ArrayList events) {
        this.store = manager;
        this.events = events;
    }

    @Override
    public void run() {
        if (Logger.debugEnabled) {
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 94) + events);
        }
        ConfigManager2.writeEntries(store, events);
    }
}
