package app.sdk.listener;

public interface EventMarker {
}
