// Stand-in for the OneTrack SDK's callback that takes a cached event back for tracking (the vendor's
// api.UploadCallback, not served; the SDK's tracker implements it).
package com.xiaomi.onetrack.api;

public interface UploadCallback {
    void track(String eventName, String data);
}
