package app.sdk.listener;

public interface ListenerMarker {
}
