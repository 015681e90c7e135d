// Stand-in for the OneTrack SDK's session keeper (the vendor's util.SessionManager, not served): one session id
// for the life of the process, made when it is first asked for.
package com.xiaomi.onetrack.util;

import java.util.UUID;

public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    private String sessionId;

    public static SessionManager getInstance() {
        return instance;
    }

    public synchronized String getSessionId() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }
}
