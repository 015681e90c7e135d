package com.xiaomi.onetrack.db;

/**
 * Refreshes the upload-interval config when it has expired (ConfigManager.registerRefreshTask).
 */
public class ConfigRefreshTask implements Runnable {
    @Override
    public void run() {
        ConfigManager.refreshIfNeeded();
    }
}
