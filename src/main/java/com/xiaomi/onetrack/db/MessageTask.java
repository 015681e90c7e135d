package com.xiaomi.onetrack.db;

import java.util.ArrayList;

/**
 * Requests the strategy of an event the upload answer named as changed (sent delayed by EventDispatchTask), then
 * lets a later answer schedule it again.
 */
public class MessageTask implements Runnable {
    public final StrategyManager.StrategyHandler handler;
    public final String event;

    public MessageTask(StrategyManager.StrategyHandler handler, String event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public void run() {
        ArrayList<String> list = new ArrayList<>();
        list.add(event);
        StrategyManager.requestStrategies(list);
        StrategyManager.getCacheMap().remove(event);
    }
}
