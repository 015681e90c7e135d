package app.sdk.listener;

public interface CallbackMarker {
}
