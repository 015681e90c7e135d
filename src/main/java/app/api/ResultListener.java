package app.api;

import app.sdk.listener.CallbackMarker;

public interface ResultListener {
    public void onSdkResult(CallbackMarker marker);
}
