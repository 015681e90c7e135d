/*
 * Runnable that hands a list of entries to ConfigManager2.persistEntries for its owner, logging
 * the list first when debug logging is on.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class BatchSaveTask implements Runnable {
    public final ConfigManager2 owner;
    public final ArrayList entries;

    public BatchSaveTask(ConfigManager2 configManager2, ArrayList arrayList) {
        this.owner = configManager2;
        this.entries = arrayList;
    }

    @Override
    public void run() {
        // The guard keeps the string concatenation, including the list's toString, from running
        // when debug logging is off.
        if (Logger2.debugEnabled) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 161) + this.entries);
        }
        ConfigManager2.persistEntries(this.owner, this.entries);
    }
}
