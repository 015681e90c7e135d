// Stand-in for the OneTrack SDK's dispatcher that takes events read back from the file cache into tracking (the
// vendor's api.EventDispatcher, not served). It sends nothing: each dispatched event is recorded in `received`
// and printed.
package com.xiaomi.onetrack.api;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();

    public static final List<String> received = new ArrayList<>();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void dispatch(String source, String eventName, String data) {
        String call = "dispatch(" + source + ", " + eventName + ", " + data + ")";
        synchronized (received) {
            received.add(call);
        }
        System.out.println("OneTrack " + call);
    }
}
