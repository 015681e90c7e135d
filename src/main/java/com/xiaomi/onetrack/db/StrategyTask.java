package com.xiaomi.onetrack.db;

/**
 * Fetches one event's strategy when it needs a refresh (StrategyManager.fetchStrategy).
 */
public class StrategyTask implements Runnable {
    public final StrategyManager manager;
    public final String key;

    public StrategyTask(StrategyManager manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void run() {
        manager.requestIfNeeded(key);
    }
}
